package com.branero.app.baby;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission names embed the application id, so each package differs.
     */
    public static final class permission {
        /**
         * Permission to access interface provided by GetuiService
         */
        public static final String baby="getui.permission.GetuiService.com.zjjc.app.baby";
    }
}
