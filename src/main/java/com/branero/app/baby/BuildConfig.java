package com.branero.app.baby;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.branero.app.baby";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "offical";
    public static final int VERSION_CODE = 897;
    public static final String VERSION_NAME = "2.1.897";
    public static final boolean LOG_DEBUG = false;
    public static final String SERVICE_URL = "http://service.example/";
}
