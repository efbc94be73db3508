/*
 * Holds one received-gift entry. Each field is filled by the key that matches its property name.
 */
package com.zalvonix.honey.bean;

/**
 * A received gift ("gift_record"): who sent it, which gift, how many and when.
 */
public class ReceiveGiftRecordVO {

    /**
     * fromuid, face, itemid and num are ints, so a key that is absent in the entry reads as 0.
     */
    private int fromuid;
    private int face;
    private String nickname;
    private int itemid;
    private int num;
    /**
     * time is kept as the server's text and is never parsed here, so any formatting or sorting by
     * date has to happen where it is used.
     */
    private String time;

    public int getFromuid() {
        return fromuid;
    }

    public void setFromuid(int fromuid) {
        this.fromuid = fromuid;
    }

    public int getFace() {
        return face;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
