/*
 * Converts between a list of strings and one comma-joined string.
 */
package com.zalvonix.honey.util;

import java.util.ArrayList;
import java.util.List;

public class ListAndStringFormatUtil {


    /**
     * 将List类型转换为以逗号分隔的String
     */
    public static String listFormatString(List<String> list) {
        // For ["a","b"] the loop builds "a,b,", then the last comma is cut to give "a,b"; an empty
        // list stays "".
        String info = "";
        for (String string : list) {
            info = info + string + ",";
        }
        if (!StringUtil.isEmpty(info)) {
            info = info.substring(0, info.length() - 1);
        }
        return info;
    }


    /**
     * 将以逗号分隔的String类型转List
     */
    public static List<String> stringFormatList(String info) {
        List<String> li = new ArrayList<>();

        if (!StringUtil.isEmpty(info)) {
            // split drops trailing empty parts, so "," yields an empty array and the else branch
            // stores "," itself.
            String[] strings = info.split(",");
            if (strings.length > 0) {
                for (String s :
                        strings) {
                    li.add(s);
                }
            } else {
                li.add(info);
            }
        }
        return li;
    }

}
