/*
 * Receives a batch of users from the user_list key into an ArrayList of MapUserInfo, reached
 * through getMapUsers; null when the key is absent.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.MapUserInfo;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class BatchUserInBody extends InBody {
    private ArrayList<MapUserInfo> mapUsers;

    @JSONField(name = "user_list")
    public ArrayList<MapUserInfo> getMapUsers() {
        return mapUsers;
    }

    @JSONField(name = "user_list")
    public void setMapUsers(ArrayList<MapUserInfo> mapUsers) {
        this.mapUsers = mapUsers;
    }
}
