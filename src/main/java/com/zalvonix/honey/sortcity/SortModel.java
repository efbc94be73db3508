package com.zalvonix.honey.sortcity;

/**
 * A city in the sorted city list, with the letter it is grouped under.
 */
public class SortModel {
    private String name;
    private String code;
    private String sortLetters; // 显示数据拼音的首字母

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
