/*
 * Extends UserInfo; its online getter and setter use a field declared here, not the superclass's.
 */
package com.zalvonix.honey.bean;

public class HomePageUserInfo extends UserInfo {
    private String isLive;
    private String online;


    @Override
    public String getOnline() {
        return online;
    }

    @Override
    public void setOnline(String online) {
        this.online = online;
    }


}
