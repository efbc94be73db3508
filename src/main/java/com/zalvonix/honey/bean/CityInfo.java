/*
 * Two-field bean holding a city name and its code, both text, read and written only through the
 * getters and setters.
 */
package com.zalvonix.honey.bean;

/**
 * A city of citysGD.json with its code.
 */
public class CityInfo {

    private String city;
    private String code;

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
