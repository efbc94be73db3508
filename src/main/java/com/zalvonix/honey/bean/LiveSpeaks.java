package com.zalvonix.honey.bean;

/**
 * The user data of a live group system message; type is host_leave, live_resume, live_close, ...
 */
public class LiveSpeaks {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
