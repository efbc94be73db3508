/*
 * Gift entry with two text ids, id and gift_id, kept side by side, and a whole-number price.
 * JSONField maps png_name and gif_name onto camel-case properties for reading and writing.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A gift of the gift list (the server's gift data, kept as gift/gift.json, and giftlib/gifts.json).
 */
public class GiftLocal {

    private String id;
    private String gift_id;
    private String name;
    /**
     * An int that reads 0 when never set, so a zero price and a missing price look the same.
     */
    private int price;
    /**
     * File names only, with no folder; callers join them to their own directory.
     */
    private String pngName;
    private String gifName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @JSONField(name = "png_name")
    public String getPngName() {
        return pngName;
    }

    @JSONField(name = "png_name")
    public void setPngName(String pngName) {
        this.pngName = pngName;
    }

    @JSONField(name = "gif_name")
    public String getGifName() {
        return gifName;
    }

    @JSONField(name = "gif_name")
    public void setGifName(String gifName) {
        this.gifName = gifName;
    }
}
