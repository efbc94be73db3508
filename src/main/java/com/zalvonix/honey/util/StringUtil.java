package com.zalvonix.honey.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class StringUtil {

    /**
     * True for null and for the empty string; whitespace counts as text.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Joins the order fields into the pay SDK's order string: key="value" pairs separated by &.
     */
    public static String montageJSONObject(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append("=\"").append(entry.getValue()).append('"');
        }
        return sb.toString();
    }
}
