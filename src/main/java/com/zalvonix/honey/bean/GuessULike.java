package com.zalvonix.honey.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A recommended user of the guess-you-like list; uuid is the id used to follow the user.
 */
public class GuessULike {

    private int uid;
    private int uuid;
    private int face;
    private String nickname;
    private int sex;
    private int age;
    private String sign;

    /**
     * Fills this from one entry of the recommend answer and returns it. Missing numbers stay 0.
     */
    public GuessULike parse(JSONObject o) {
        uid = o.getIntValue("uid");
        uuid = o.getIntValue("user_uuid");
        face = o.getIntValue("face");
        nickname = o.getString("nickname");
        sex = o.getIntValue("sex");
        age = o.getIntValue("age");
        sign = o.getString("signature");
        return this;
    }

    public int getUid() {
        return uid;
    }

    public int getUuid() {
        return uuid;
    }

    public int getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getSign() {
        return sign;
    }
}
