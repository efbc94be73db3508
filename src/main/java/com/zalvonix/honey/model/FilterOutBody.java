/*
 * Describes search filter settings for a user: gender, age and distance bounds and a tag list,
 * written under snake_case keys set by annotations on the paired accessors.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

import java.util.ArrayList;

public class FilterOutBody extends OutBody {
    /**
     * Unlike the int user IDs in the other request bodies, this user_uuid is a String.
     */
    private String userUuid;
    private String gender;
    /**
     * Bounds are Strings, so nothing here parses them or checks that min_age is not above max_age,
     * or min_distance above max_distance; for example, 30 and 20 pass through unchanged.
     */
    private String minAge;
    private String maxAge;
    private String minDistance;
    private String maxDistance;
    private ArrayList<String> tag;

    @JSONField(name = "user_uuid")
    public String getUserUuid() {
        return userUuid;
    }

    @JSONField(name = "user_uuid")
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @JSONField(name = "min_age")
    public String getMinAge() {
        return minAge;
    }

    @JSONField(name = "min_age")
    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    @JSONField(name = "max_age")
    public String getMaxAge() {
        return maxAge;
    }

    @JSONField(name = "max_age")
    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    @JSONField(name = "min_distance")
    public String getMinDistance() {
        return minDistance;
    }

    @JSONField(name = "min_distance")
    public void setMinDistance(String minDistance) {
        this.minDistance = minDistance;
    }

    @JSONField(name = "max_distance")
    public String getMaxDistance() {
        return maxDistance;
    }

    @JSONField(name = "max_distance")
    public void setMaxDistance(String maxDistance) {
        this.maxDistance = maxDistance;
    }

    /**
     * Unannotated, so the key is tag; the list is returned as stored.
     */
    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }
}
