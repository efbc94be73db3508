/*
 * JSONField maps user_uid and is_win onto camel-case properties; avatar and nickname are matched
 * by their own names.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An opponent of the war situation ("fight_list"). isWin is "1" for a win.
 */
public class Fighter {

    private int userUid;
    private String avatar;
    private String nickname;
    /**
     * Kept as a String, so a win check must compare text, as in "1".equals(getIsWin()); a number
     * comparison would not compile.
     */
    private String isWin;

    @JSONField(name = "user_uid")
    public int getUserUid() {
        return userUid;
    }

    @JSONField(name = "user_uid")
    public void setUserUid(int userUid) {
        this.userUid = userUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "is_win")
    public String getIsWin() {
        return isWin;
    }

    @JSONField(name = "is_win")
    public void setIsWin(String isWin) {
        this.isWin = isWin;
    }
}
