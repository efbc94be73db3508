/*
 * Carries the server's version check result, with each field read under its own name.
 */
package com.zalvonix.honey.bean;

/**
 * The version info. update is 2 for an optional and 3 for a forced update.
 */
public class Update {

    /**
     * ver and msg are kept as plain text. Nothing here compares versions; the update code alone
     * decides what happens.
     */
    private String ver;
    private int update;
    private String url;
    private String msg;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
