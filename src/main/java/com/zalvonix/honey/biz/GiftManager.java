/*
 * Supplies gift metadata and gift image locations. getGifts reads and parses the gift list from a
 * public file on every call without caching, so getRose and getGiftByGiftId each parse it again.
 * Lookups fall back to gift 10001 or a default asset path when the list or gift is missing. The
 * URL and cache-path helpers build names from the id alone and do not check that the gift exists.
 */
package com.zalvonix.honey.biz;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.cache.CacheCenter;
import com.mellabex.baby.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GiftManager {

    private static final Logger LOG = LoggerFactory.getLogger(GiftManager.class);
    private static final String DIR_gift = "giftlib";
    private static final String F_gift = "gifts.json";

    /**
     * Returns null when reading or parsing throws; the error is logged with its stack trace.
     */
    public static List<GiftLocal> getGifts() {
        List<GiftLocal> gifts = null;
        try {
            String json = FileUtil.readPublic("gift/gift.json");
            gifts = JSON.parseArray(json, GiftLocal.class);
        } catch (Exception ex) {
            LOG.error("! Error read gift file", ex);
        }
        return gifts;
    }

    /**
     * The first entry of the list is taken as the rose; when the list cannot be read, a bare
     * GiftLocal with only id "10001" is returned.
     */
    public static GiftLocal getRose(){
        List<GiftLocal> gifts = getGifts();
        GiftLocal rose;
        if(gifts!=null){
            rose =  gifts.get(0);
        }
        else{
            rose = new GiftLocal();
            rose.setGift_id("10001");
        }
        return rose;
    }

    /**
     * Linear search, first match wins; returns null when the list is unavailable or no gift has
     * that id.
     */
    public static GiftLocal getGiftByGiftId(String id) {
        List<GiftLocal> gifts = getGifts();
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getGift_id().equals(id)) {
                    return gifts.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The remote file name follows the same pattern as getPngLocalPathById, for example id "7"
     * gives gift7.png.
     */
    public static String getPngUrlById(String id){
        return "http://assets.example/giftfile/gift"+id+".png";
    }

    public static String getGifUrlById(String id){
        return "http://assets.example/giftfile/gif_gift_"+id+".gif";
    }

    public static String getPngLocalPathById(String id){
        // Example: id "7" gives <cache root>/gift/png/gift7.png.
        return CacheCenter.getCacheRoot() + File.separator + "gift/png" + File.separator+"gift"+id+".png";
    }

    public static String getGifLocalPathById(String id){
        return CacheCenter.getCacheRoot() + File.separator + "gift/gif" + File.separator+"gif_gift_"+id+".gif";
    }

    private static final String DEFAULT_GIF = "giftlib/gif/gif_gift_10001.gif";
    private static final String DEFAULT_IMG = "assets://giftlib/png/gift10001.png";

    /**
     * Returns a path relative to assets, under giftlib, from the gift's gif name; an unknown id
     * gives the gift 10001 animation.
     */
    public static String getGifPathInAsset(Context ctx, String giftId) {
        GiftLocal gift = getGiftByGiftId(giftId);
        if(gift!=null){
            return com.zalvonix.honey.util.FileUtil.linkFileName(DIR_gift, gift.getGifName());
        }
        return DEFAULT_GIF;
    }

    private static List<GiftLocal> loadGifts(Context ctx) {
        String p = com.zalvonix.honey.util.FileUtil.linkFileName(DIR_gift, F_gift);
        String json = com.zalvonix.honey.util.FileUtil.readAssets(ctx, p);
        List<GiftLocal> gifts;
        try {
            gifts = JSON.parseArray(json, GiftLocal.class);
        } catch (Exception ex) {
            LOG.error("! Error parse gift file :{}", ex.getMessage());
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    private static String giftPng(GiftLocal gift) {
        return com.zalvonix.honey.util.FileUtil.linkFileName("assets://giftlib", gift.getPngName());
    }

}
