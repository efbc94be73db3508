/*
 * Holds a chat partner's nickname and avatar. Both are plain strings read by their own names.
 */
package com.zalvonix.honey.bean;

/**
 * Name and avatar of a chat partner.
 */
public class UserBasicVO {

    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
