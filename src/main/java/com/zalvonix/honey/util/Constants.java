/*
 * Integer codes for network connection types, one distinct value from 0 (no network) up to 5, for
 * comparison with an int type code.
 */
package com.zalvonix.honey.util;

public class Constants {

    /**
     * 没有网络
     */
    public static final int NETTYPE_NONE = 0x00;

    /**
     * 线路1
     */
    public static final int NETTYPE_LINE = 0x01;

    /**
     * WIFI
     */
    public static final int NETTYPE_WIFI = 0x02;

    /**
     * 3G
     */
    public static final int NETTYPE_3G = 0x03;

    /**
     * 2G
     */
    public static final int NETTYPE_2G = 0x04;

    /**
     * 4G
     */
    public static final int NETTYPE_4G = 0x05;

}
