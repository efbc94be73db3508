/*
 * Receives the banner_list array as an ArrayList of Banner, left null when the JSON has no such
 * key, so callers check before iterating.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.Banner;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class BannerInBody extends InBody {
    private ArrayList<Banner> bannerList;

    @JSONField(name = "banner_list")
    public ArrayList<Banner> getBannerList() {
        return bannerList;
    }

    @JSONField(name = "banner_list")
    public void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }
}
