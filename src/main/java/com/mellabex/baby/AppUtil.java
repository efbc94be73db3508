/*
 * Reads app identity values (version code and name, display label and manifest meta-data) from the
 * package manager through the HoneyApp singleton and DeviceManager. getAppCanalId builds on
 * getMetaData: it reads the UMENG_CHANNEL meta-data entry and maps that string to a numeric
 * channel id.
 */
package com.mellabex.baby;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.util.StringUtil;

public class AppUtil {
    /**
     * versionCode comes from the PackageInfo that DeviceManager returns for the application
     * context.
     */
    public static int getAppVersionCode() {
        return DeviceManager.getInstance().getPackageInfo(HoneyApp.getInstance()).versionCode;
    }

    public static String getAppVersionName() {
        return DeviceManager.getInstance().getPackageInfo(HoneyApp.getInstance()).versionName;
    }

    /**
     * Tests the channel string against a fixed list in order and assigns ids 1 through 23; the
     * first equal string wins. For example, "oppo" fails fifteen tests, matches the sixteenth and
     * yields 16. A missing or empty entry, or one not in the list, yields 15, the same id as
     * "offical", so those cases cannot be told apart by the result.
     */
    public static int getAppCanalId() {
        int measureChannel;
        // getMetaData returns an empty string when the package lookup throws.
        String channel = getMetaData("UMENG_CHANNEL");
        if (!StringUtil.isEmpty(channel)) {
            if ("zhushou360".equals(channel)) {
                measureChannel = 1;
            } else if ("yingyongbao".equals(channel)) {
                measureChannel = 2;
            } else if ("baiduzhushou".equals(channel)) {
                measureChannel = 3;
            } else if ("wandoujia".equals(channel)) {
                measureChannel = 4;
            } else if ("androidmarket".equals(channel)) {
                measureChannel = 5;
            } else if ("anzhimarket".equals(channel)) {
                measureChannel = 6;
            } else if ("yingyonghui".equals(channel)) {
                measureChannel = 7;
            } else if ("xiaomimarket".equals(channel)) {
                measureChannel = 8;
            } else if ("huaweimarket".equals(channel)) {
                measureChannel = 9;
            } else if ("market91".equals(channel)) {
                measureChannel = 10;
            } else if ("mumayi".equals(channel)) {
                measureChannel = 11;
            } else if ("jifeng".equals(channel)) {
                measureChannel = 12;
            } else if ("meizushop".equals(channel)) {
                measureChannel = 13;
            } else if ("liuliu".equals(channel)) {
                measureChannel = 14;
            } else if ("offical".equals(channel)) {
                measureChannel = 15;
            } else if ("oppo".equals(channel)) {
                measureChannel = 16;
            } else if ("vivo".equals(channel)) {
                measureChannel = 17;
            } else if ("dianxin".equals(channel)) {
                measureChannel = 18;
            } else if ("qixiang".equals(channel)) {
                measureChannel = 19;
            } else if ("a001".equals(channel)) {
                measureChannel = 20;
            } else if ("a002".equals(channel)) {
                measureChannel = 21;
            } else if ("a003".equals(channel)) {
                measureChannel = 22;
            } else if ("a004".equals(channel)) {
                measureChannel = 23;
            } else {
                measureChannel = 15;
            }
        } else {
            measureChannel = 15;
        }

        return measureChannel;
    }

    public static String getAppName() {
        // labelRes is 0 when the manifest label is not a resource reference, and getString(0) then
        // throws Resources.NotFoundException.
        return HoneyApp.getInstance().getResources().getString(
                DeviceManager.getInstance().getPackageInfo(HoneyApp.getInstance()).applicationInfo.labelRes);
    }

    /**
     * Returns the string for key from the manifest meta-data. The result is an empty string if the
     * package lookup fails or no meta-data exists, and null if the key is absent.
     */
    public static String getMetaData(String key) {
        String msg = "";
        try {
            ApplicationInfo ai = HoneyApp.getInstance().getPackageManager().
                    getApplicationInfo(HoneyApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the NullPointerException
            // is caught below, so the method returns the empty string instead of crashing.
            msg = ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return msg;
    }

}
