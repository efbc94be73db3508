package com.zalvonix.honey.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The first max items when the list is longer, otherwise the list itself.
     */
    public static <T> List<T> cutIfLong(List<T> list, int max) {
        if (list != null && list.size() > max) {
            return new ArrayList<>(list.subList(0, max));
        }
        return list;
    }
}
