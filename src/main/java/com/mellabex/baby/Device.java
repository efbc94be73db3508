/*
 * Plain data holder for device and build facts: brand, model, id, locale, OS version, screen size,
 * RAM and the app version code. Each setter returns this, so an instance can be filled in one
 * chained expression. Getters return exactly what was set, or null or 0 for fields never set.
 */
package com.mellabex.baby;

public class Device {
    private String brand;
    private String model;
    private String deviceId;
    private String locale;
    private int osVer;
    private String osVerName;

    /**
     * Screen dimensions are stored as supplied; this class does no unit conversion.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The unit of ramSize is whatever the caller passes; nothing here fixes it.
     */
    private int ramSize;

    private int versionCode;

    public Device() {
    }

    public Device setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public Device setModel(String model) {
        this.model = model;
        return this;
    }

    public Device setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Device setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public Device setOsVer(int osVer) {
        this.osVer = osVer;
        return this;
    }

    public Device setOsVerName(String osVerName) {
        this.osVerName = osVerName;
        return this;
    }

    public Device setScreenWidth(int width) {
        this.screenWidth = width;
        return this;
    }

    public Device setScreenHeight(int height) {
        this.screenHeight = height;
        return this;
    }

    public Device setRamSize(int ramSize) {
        this.ramSize = ramSize;
        return this;
    }

    /**
     * The value is kept in versionCode and read back through getVersionCode, so the setter and
     * getter names differ.
     */
    public Device setAppVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public int getOsVer() {
        return osVer;
    }

    public String getOsVerName() {
        return osVerName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getRamSize() {
        return ramSize;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
