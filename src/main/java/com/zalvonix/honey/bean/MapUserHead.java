/*
 * Describes one user marker on the map: position, sex, baby flag, avatar and distance, with the id
 * bound from user_uuid. Identity rests on uid alone, since equals and hashCode ignore every other
 * field. Sorting puts the highest compare key first, and the stroke color is picked from sex.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.services.core.LatLonPoint;

/**
 * 用于地图定位的用户头像设置
 */
public class MapUserHead implements Comparable{

    @Override
    public boolean equals(Object obj) {
        // Two heads with the same uid are equal even if their positions or other fields differ.
        return this==obj||obj instanceof MapUserHead&&uid==((MapUserHead)obj).uid;
    }


    private int tag;
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    private LatLonPoint latlon;

    public LatLonPoint getLatlon() {
        return latlon;
    }

    public void setLatlon(LatLonPoint latlon) {
        this.latlon = latlon;
    }

    private int uid;

    @JSONField(name = "user_uuid")
    public int getUid() {
        return uid;
    }

    @JSONField(name = "user_uuid")
    public void setUid(int uid) {
        this.uid = uid;
    }

    private String hasBaby;

    @JSONField(name = "has_baby")
    @Deprecated
    public String getHasBaby() {
        return hasBaby;
    }

    @JSONField(name = "has_baby")
    @Deprecated
    public void setHasBaby(String hasBaby) {
        this.hasBaby = hasBaby;
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public boolean hasBaby(){
        return "1".equals(hasBaby);
    }

    private int sex;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private float distance;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(uid).hashCode();
    }


    // 排序键: 女性置 0x2 位, 有宝宝置 0x1 位
    int getCompareKey(){
        // Keys run from 0 to 3. For example, sex 0 with hasBaby "1" gives 0x2|0x1 = 3, and sex 1
        // without a baby gives 0.
        int r=0;
        if(sex==0) r|=0x2;
        if("1".equals(hasBaby)) r|=1;
        return r;

    }

    private final static int maleColor = 0xFF30AFF9;
    private final static int femaleColor = 0xFFF78080;
    /**
     * 返回描边颜色
     */
    public int getStrokeColor(){
        // Only sex 1 gets maleColor; 0 and every other value get femaleColor.
        return  getSex()==1 ? maleColor : femaleColor;
    }



    @Override
    public int compareTo(Object another) {
        // The raw Comparable means an argument that is not a MapUserHead throws ClassCastException
        // here.
        MapUserHead item=(MapUserHead)another;
        int x=getCompareKey();
        int y=item.getCompareKey();
        // Order is reversed: a key of 3 against 0 returns -1, so higher keys sort first.
        return x>y ? -1 :(x<y?1:0);
    }
}
