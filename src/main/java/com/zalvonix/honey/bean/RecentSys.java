/*
 * Holds a recent system entry whose read state is kept in two forms: a boolean and the is_read
 * string "1" or "0". Each setter updates both. For example, setIsread("1") makes isRead() true,
 * any other string or null makes it false, and setIsRead(false) stores "0".
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RecentSys {

    private String datetime;
    private String nickname;
    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        this.isRead = read;
        this.isread = read ? "1" : "0";
    }


    private String isread;

    @JSONField(name = "is_read")
    public String getIsread() {
        return isread;
    }

    @JSONField(name = "is_read")
    public void setIsread(String isread) {
        this.isread = isread;
        this.isRead = "1".equals(isread);
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
