package com.zalvonix.honey.live;

/**
 * A gift sender shown in a gift animation row.
 */
public class GiftAni {

    private int user_uuid;
    private String nickname;

    public int getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(int user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
