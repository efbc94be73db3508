/*
 * Receives follow_list as an ArrayList of FollowerInfo; with no annotation, the key comes straight
 * from the underscore accessor name getFollow_list.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.bean.FollowerInfo;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class FollowMeListInBody extends InBody {

    private ArrayList<FollowerInfo> follow_list;

    public ArrayList<FollowerInfo> getFollow_list() {
        return follow_list;
    }

    public void setFollow_list(ArrayList<FollowerInfo> follow_list) {
        this.follow_list = follow_list;
    }
}
