/*
 * Gathers a snapshot of the device and returns it either as a fastjson object or as a Device bean.
 * The snapshot holds brand, model, locale, SDK level, release name, total RAM, app version code,
 * screen size and a hashed identifier. Both public builders read display metrics from the given
 * Activity and then call the same private readers, so the two outputs carry the same values under
 * different names. The identifier joins phone, build, settings, Wi-Fi and Bluetooth values into
 * one string and reduces it to an uppercase MD5 hex digest. A single shared instance comes from
 * getInstance.
 */
package com.mellabex.baby;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 获取用户各个设备信息
 */
public class DeviceManager {
    /**
     * Cap applied to brand and model strings; longer values are cut to their first 32 characters.
     */
    private static final int MAX_LEN = 32;
    private static final String TAG = "DeviceHelper";
    private static DeviceManager instance = null;

    private DeviceManager() {}

    /**
     * Creates the instance on the first call and hands back that same object on later calls.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Consumers of the JSON see these keys, including the dotted "screen.width" and
     * "screen.height". The bean variant below fills matching fields, so a new value has to be
     * added in both places to keep the two outputs alike.
     */
    public JSONObject getJSONDevideIdentifier(Activity context) {
        JSONObject jsonObject = new JSONObject();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Fills the metrics from the Activity's default display; width and height are read in
        // pixels from there.
        context.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        jsonObject.put("brand", getBrand());
        jsonObject.put("deviceId", getMixedDeviceID(context));
        jsonObject.put("locale", getLocale());
        jsonObject.put("model", getModel());
        jsonObject.put("OSVer", getOSVer());
        jsonObject.put("OSVerName", getOSVerName());
        jsonObject.put("ramSize", getRamSize(context));
        // getPackageInfo never returns null, so this read still works when the package lookup
        // fails, giving the version code of an empty PackageInfo.
        jsonObject.put("appVersion", getPackageInfo(context).versionCode);
        jsonObject.put("screen.width", mDisplayMetrics.widthPixels);
        jsonObject.put("screen.height", mDisplayMetrics.heightPixels);
        return jsonObject;
    }

    public Device getBeanDevideIdentifier(Activity context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        Device device = new Device();
        device.setBrand(getBrand()).setDeviceId(getMixedDeviceID(context))
                .setLocale(getLocale()).setModel(getModel())
                .setOsVer(getOSVer()).setOsVerName(getOSVerName())
                .setRamSize(getRamSize(context))
                .setAppVersionCode(getPackageInfo(context).versionCode)
                .setScreenWidth(mDisplayMetrics.widthPixels)
                .setScreenHeight(mDisplayMetrics.heightPixels);
        return device;
    }

    private String getBrand() {
        String s = "";
        try {
            // A 40-character brand keeps characters 0 to 31, while an 8-character one is returned
            // whole. Any exception leaves the empty string.
            s = Build.BRAND.length() > MAX_LEN ? Build.BRAND.substring(0, MAX_LEN) : Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private String getModel() {
        String s = "";
        try {
            s = Build.MODEL.length() > MAX_LEN ? Build.MODEL.substring(0, MAX_LEN) : Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private String getLocale() {
        return Locale.getDefault().toString();
    }

    private int getOSVer() {
        return Build.VERSION.SDK_INT;
    }

    private String getOSVerName() {
        return Build.VERSION.RELEASE;
    }

    // total RAM in MB, read from the first line of /proc/meminfo
    private int getRamSize(Context context) {
        BufferedReader br = null;
        int ramSize;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr);
            String line = br.readLine();
            // Splitting on runs of whitespace puts the number at index 1. It is in kB, so dividing
            // by 1024 gives MB with the remainder dropped: "MemTotal: 3882036 kB" yields 3791.
            ramSize = Integer.valueOf(line.split("\\s+")[1]).intValue() / 1024;
        } catch (IOException e) {
            // An unreadable file reports 0 instead of failing the whole snapshot.
            ramSize = 0;
        } finally {
            // br stays null if the FileReader constructor threw, so only a reader that was opened
            // gets closed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {}
            }
        }
        return ramSize;
    }

    private String getIMEI(Context context) {
        String m_szIMEI = null;
        try {
            TelephonyManager TelephonyMgr = getTelephonyManager(context);
            m_szIMEI = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, empty and failed reads all become "", so getMixedDeviceID never receives null from
        // this part.
        if (m_szIMEI == null || m_szIMEI.isEmpty()) {
            m_szIMEI = "";
        }
        return m_szIMEI;
    }

    private String getPseudoUniqueID(Context context) {
        // Builds a digit string, not a sum: each term is the last decimal digit of one Build
        // field's length, appended after "35". Thirteen fields give a 15-character result; a BOARD
        // of length 12 contributes "2".
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    private String getAndroidID(Context context) {
        String m_szAndroidID = "";
        // Appending to "" turns a null result into the text "null" instead of a null reference.
        m_szAndroidID += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return m_szAndroidID;
    }

    private String getWLANMACAddress(Context context) {
        String m_szWLANMAC = "";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The same concatenation pattern applies here, so a null MAC address becomes "null".
        m_szWLANMAC += wm.getConnectionInfo().getMacAddress();
        return m_szWLANMAC;
    }

    private String getBTMACAddress(Context context) {
        String m_szBTMAC = "";
        BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter this part contributes an empty string.
        if (m_BluetoothAdapter != null) {
            m_szBTMAC += m_BluetoothAdapter.getAddress();
        }
        return m_szBTMAC;
    }

    private String getMixedDeviceID(Context context) {
        // The order and format of the five parts feed the hash, so changing either gives a
        // different identifier for the same device.
        String m_szLongID = getIMEI(context) + getPseudoUniqueID(context)
                + getAndroidID(context) + getWLANMACAddress(context)
                + getBTMACAddress(context);
        String m_szUniqueID = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte p_md5Data[] = m.digest();
            // Each of the 16 digest bytes becomes two hex digits, giving 32 characters.
            for (int i = 0; i < p_md5Data.length; i++) {
                // Masking with 0xFF turns a negative byte into a value from 0 to 255 before
                // formatting.
                int b = (0xFF & p_md5Data[i]);
                // Bytes below 16 would print as a single digit, so a leading zero is added: 0x0A
                // gives "0a", which later becomes "0A".
                if (b <= 0xF)
                    m_szUniqueID += "0";
                m_szUniqueID += Integer.toHexString(b);
            }
            m_szUniqueID = m_szUniqueID.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the identifier is returned as "".
            e.printStackTrace();
        }
        return m_szUniqueID;
    }

    public PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace(System.err);
        }
        // Substitutes an empty PackageInfo so callers can read versionCode without a null check.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
