package com.zalvonix.honey.receiver;

/**
 * Push payload of a chat notification, parsed by fastjson from the JSON the push service sends:
 * {"title":"...","msg":"..."}.
 */
public class GetuiMsg {
    private String title;
    private String msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
