/*
 * Persists per-user login details and app state as key/value pairs in one private
 * SharedPreferences file, through static getter and setter pairs. Every call fetches that file
 * from the HoneyApp singleton, so the application instance must exist before any method here runs.
 * Each setter writes one key and calls commit(), which writes synchronously on the calling thread.
 * Getters return a fixed default when a key was never written: 0 for ints and longs, null for most
 * strings, and false for every boolean key except the first-start flag.
 */
package com.mellabex.baby;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvonix.honey.HoneyApp;

public class AppSharedPrefs {
    private static final String KEY_FIRST_START = "key_first";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_UUID = "user_id";
    private static final String USER_PWD = "user_pwd";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_CID = "user_cid";
    private static final String VIP_EXPIRETIME = "vip_expiretime";
    private static final String VERSION_GIFT = "version_gift";
    private static final String USER_TLSSIG = "user_tlssig";
    private static final String LASTTIME_GIFTVERSION = "lasttime_giftversion";
    private static final String LASTCHATID = "lastchatid";
    private static final String CHECKUPDATE = "checkupdate";
    private static final String CONF_APP_UNIQUEID = "APP_UNIQUEID";
    private static final String USER_UNREAD = "user_unread";

    /**
     * The file is looked up on every call rather than cached; changing its name or mode would
     * leave previously stored values unreachable.
     */
    private static SharedPreferences getSharedPreferences() {
        return HoneyApp.getInstance().getSharedPreferences("com.branero.app.baby.config",
                Context.MODE_PRIVATE);
    }

    /**
     * Stores false, so after one call isFirstStart() reports false for as long as the preferences
     * file survives.
     */
    public static void firstStarted() {
        getSharedPreferences().edit().putBoolean(KEY_FIRST_START, false).commit();
    }

    public static boolean isFirstStart() {
        // Defaults to true, so a fresh install or cleared app data counts as a first start until
        // firstStarted() has run.
        return getSharedPreferences().getBoolean(KEY_FIRST_START, true);
    }


    public static void setUid(int uid) {
        getSharedPreferences().edit().putInt(USER_UUID, uid)
                .commit();
    }

    public static int getUid() {
        // 0 is returned when no user id has been stored.
        return getSharedPreferences().getInt(USER_UUID, 0);
    }

    public static void setPassword(String password) {
        getSharedPreferences().edit().putString(USER_PWD, password)
                .commit();
    }

    public static String getPassword() {
        return getSharedPreferences().getString(USER_PWD, null);
    }

    /**
     * The parameter carries the token value despite its name; it is written under USER_TOKEN.
     */
    public static void setToken(String password) {
        getSharedPreferences().edit().putString(USER_TOKEN, password)
                .commit();
    }

    public static String getToken() {
        return getSharedPreferences().getString(USER_TOKEN, null);
    }

    public static void setTlssig(String tlssig) {
        getSharedPreferences().edit().putString(USER_TLSSIG, tlssig)
                .commit();
    }

    public static String getTlssig() {
        return getSharedPreferences().getString(USER_TLSSIG, null);
    }

    /**
     * As with setToken, the parameter is the cid value and is stored under USER_CID.
     */
    public static void setCid(String password) {
        getSharedPreferences().edit().putString(USER_CID, password)
                .commit();
    }

    public static String getCid() {
        return getSharedPreferences().getString(USER_CID, null);
    }

    public static String getPhone() {
        return getSharedPreferences().getString(USER_PHONE, null);
    }

    public static void setPhone(String phone) {
        getSharedPreferences().edit().putString(USER_PHONE, phone)
                .commit();
    }

    public static void setVipExpiretime(String vipExpiretime) {
        getSharedPreferences().edit().putString(VIP_EXPIRETIME, vipExpiretime)
                .commit();
    }

    public static String getVipExpiretime() {
        return getSharedPreferences().getString(VIP_EXPIRETIME, null);
    }

    /**
     * The parameter is the gift version number; getGiftVersion returns 0 until this has been
     * called.
     */
    public static void setGiftVersion(int phone) {
        getSharedPreferences().edit().putInt(VERSION_GIFT, phone)
                .commit();
    }

    public static int getGiftVersion() {
        return getSharedPreferences().getInt(VERSION_GIFT, 0);
    }

    /**
     * Stored as a long; getGiftversionTime returns 0 when it was never set.
     */
    public static void setGiftversionTime(long lasttime_giftversion) {
        getSharedPreferences().edit().putLong(LASTTIME_GIFTVERSION, lasttime_giftversion)
                .commit();
    }

    public static long getGiftversionTime() {
        return getSharedPreferences().getLong(LASTTIME_GIFTVERSION, 0);
    }

    public static void setLastchatid(int lastchatid) {
        getSharedPreferences().edit().putInt(LASTCHATID, lastchatid)
                .commit();
    }

    public static int getLastchatid() {
        return getSharedPreferences().getInt(LASTCHATID, 0);
    }

    public static void setCheckupdate(boolean checkupdate) {
        getSharedPreferences().edit().putBoolean(CHECKUPDATE, checkupdate).commit();
    }

    public static boolean getCheckupdate() {
        return getSharedPreferences().getBoolean(CHECKUPDATE, false);
    }

    /**
     * The parameter value is saved under CONF_APP_UNIQUEID.
     */
    public static void setAppuniqueid(String updateurl) {
        getSharedPreferences().edit().putString(CONF_APP_UNIQUEID, updateurl)
                .commit();
    }

    public static String getAppuniqueid() {
        // Unlike the other string getters, the fallback for an absent key is an empty string
        // rather than null.
        return getSharedPreferences().getString(CONF_APP_UNIQUEID, "");
    }

    public static void setHasunread(boolean hasunread) {
        getSharedPreferences().edit().putBoolean(USER_UNREAD, hasunread).commit();
    }

    public static boolean getHasunread() {
        return getSharedPreferences().getBoolean(USER_UNREAD, false);
    }
}
