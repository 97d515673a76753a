/*
 * Holds process-wide request settings in public static string fields, and builds endpoint URLs
 * from the base address that DMSApiManager supplies. DMSHttpUtil reads these values through the
 * getters on every request to fill its X- headers and its signature, so the setters must run
 * before the first request for the values to be sent. Each address method appends a fixed endpoint
 * name straight onto the base address with no separator, so a base ending in /api/ gives
 * .../api/epg.
 */
package com.tellato.xmedia.requester;

import com.tellato.xmedia.acpi.DMSApiManager;

/**
 * 存放接口相关参数方法
 */
public class DMSApiUtil {
    /**
     * All fields start as empty strings. getHeaderSign leaves empty values out of the signed
     * string, but they are still sent as headers. The fields are public, so direct assignment
     * bypasses the setters.
     */
    public static String sApiKey = "";
    public static String sApiId = "";
    public static String sLanaguage = "";
    public static String sTenantCode = "";
    public static String sDeviceMac = "";
    public static String sAreaCode = "";
    public static String sAppVersion = "";
    public static String sDeviceType = "";
    public static String sDeviceModel ="";
    public static String sUserToken ="";

    /**
     * 发送查询epg接口地址
     */
    public static String getDmsPostLiveAPIAddress() {
        StringBuilder builder = new StringBuilder();
        // The base address is fetched on every call, so a change in DMSApiManager takes effect on
        // the next URL built here.
        builder.append(DMSApiManager.newInstance().getAPIAddress());
        builder.append("epg");
        return builder.toString();
    }

    /**
     * 发送查询时移接口地址
     */
    public static String getDmsPostTimeShiftAPIAddress() {
        StringBuilder builder = new StringBuilder();
        builder.append(DMSApiManager.newInstance().getAPIAddress());
        builder.append("timeShift");
        return builder.toString();
    }

    /**
     * 发送查询回看接口地址
     */
    public static String getDmsPostCatchUpAPIAddress() {
        StringBuilder builder = new StringBuilder();
        builder.append(DMSApiManager.newInstance().getAPIAddress());
        builder.append("catchUp");
        return builder.toString();
    }

    /**
     * 发送终端行为接口地址
     */
    public static String getDmsAPIAddress() {
        StringBuilder builder = new StringBuilder();
        // Uses the same base-plus-suffix pattern as the methods above, here with the suffix event.
        builder.append(DMSApiManager.newInstance().getAPIAddress());
        builder.append("event");
        return builder.toString();
    }
    /**
     * Adds the suffix userBehavior. postFileToServer also uses this word as the multipart part
     * name.
     */
    public static String getDmsLocusAPIAddress() {
        StringBuilder builder = new StringBuilder();
        builder.append(DMSApiManager.newInstance().getAPIAddress());
        builder.append("userBehavior");
        return builder.toString();
    }
    public static String getApiKey() {
        return sApiKey;
    }

    public static void setApiKey(String apiKey) {
        sApiKey = apiKey;
    }

    public static String getLanaguage() {
        return  sLanaguage;
    }

    /**
     * The setter is spelled setLanguage, while the field and getter use sLanaguage and
     * getLanaguage. All three refer to the same value, which is sent as X-languageCode.
     */
    public static void setLanguage(String lanaguage) {
        sLanaguage = lanaguage;
    }

    public static String getTenantCode() {
        return  sTenantCode;
    }

    public static void setTenantCode(String tenantCode) {
        sTenantCode = tenantCode;
    }

    public static String getAreaCode() {
        return  sAreaCode;
    }

    public static void setAreaCode(String areaCode) {
        // The area code is sent as the X-areaCode header but is not part of the signed string.
        sAreaCode = areaCode;
    }

    public static String getDeviceMac() {
        return  sDeviceMac;
    }

    public static void setDeviceMac(String deviceMac) {
        sDeviceMac = deviceMac;
    }

    public static String getAppVersion() {
        return  sAppVersion;
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion;
    }

    public static String getDeviceType() {
        return sDeviceType;
    }

    public static void setDeviceType(String deviceType) {
        sDeviceType = deviceType;
    }

    public static String getApiId() {
        return sApiId;
    }

    public static void setApiId(String apiId) {
        sApiId = apiId;
    }
    public static void setDeviceModel(String deviceModel) {
        // The device model is sent as X-deviceModel and, like the area code, is not signed.
        sDeviceModel = deviceModel;
    }

    public static String getDeviceModel() {
        return sDeviceModel;
    }

    public static String getUserToken() {
        // The user token is sent as X-token and is included in the signature. The request log
        // prints it as *** instead of its value.
        return sUserToken;
    }

    public static void setUserToken(String userToken) {
        sUserToken=userToken;
    }
}
