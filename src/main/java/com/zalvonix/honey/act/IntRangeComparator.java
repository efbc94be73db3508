/*
 * Orders BarrageController.IntRange values by ascending start; ranges with equal starts compare as
 * equal, and end is never compared.
 */
package com.zalvonix.honey.act;

import java.util.Comparator;

class IntRangeComparator implements Comparator<BarrageController.IntRange> {
    final BarrageController controller;

    IntRangeComparator(BarrageController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(BarrageController.IntRange lhs, BarrageController.IntRange rhs) {
        return lhs.from - rhs.from;
    }
}
