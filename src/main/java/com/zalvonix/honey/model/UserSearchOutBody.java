package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.OutBody;

/**
 * The discovery filter, passed as JSON under "filter_users". sex -1 means not set (0 female,
 * 1 male, 2 any); an age of 0 means not set; code is the city code that goes with city.
 */
public class UserSearchOutBody extends OutBody {
    private int sex = -1;
    private int minAge;
    private int maxAge;
    private String city;
    private String code;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
