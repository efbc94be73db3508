/*
 * Random integer helpers sharing one Random instance.
 */
package com.zalvonix.honey.util;

import java.util.Random;

public class NumberUtil {
    private static Random random = new Random();

    /**
     * Result lies in [start, end): (5, 8) gives 5, 6 or 7; end must exceed start or nextInt
     * throws.
     */
    public static int randomInteger(int start, int end) {
        return random.nextInt(end - start) + start;
    }

    public static int randomInteger(int input) {
        return random.nextInt(input);
    }
}
