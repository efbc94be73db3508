/*
 * Receives follow_list as an ArrayList of FollowerInfo, the same key and element type as
 * FollowMeListInBody, but mapped here by annotations instead of the accessor name.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.FollowerInfo;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class MyFollowedListInBody extends InBody {
    private ArrayList<FollowerInfo> followList;

    public MyFollowedListInBody() {
    }

    @JSONField(name = "follow_list")
    public ArrayList<FollowerInfo> getFollowList() {
        return followList;
    }

    @JSONField(name = "follow_list")
    public void setFollowList(ArrayList<FollowerInfo> followList) {
        this.followList = followList;
    }
}
