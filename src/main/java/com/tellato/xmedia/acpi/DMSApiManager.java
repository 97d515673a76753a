/*
 * Holds device and endpoint settings in one lazily created shared instance, and copies the
 * request-related values into static fields of DMSApiUtil and DMSLogUtil. initAPI sets everything
 * at once, while the single-value setters later overwrite the same statics, so whichever call runs
 * last wins. The getters read only the instance fields, so area code, language, tenant code, API
 * id, key and token can't be read back through this class.
 */
package com.tellato.xmedia.acpi;

import android.text.TextUtils;

import com.tellato.xmedia.requester.DMSApiUtil;
import com.tellato.xmedia.requester.DMSLogUtil;

/**
 * @ClassName: DMSApiManager
 * 
 * @Description:DMS 接口管理类
 * 
 */
public class DMSApiManager {
    /**
     * Stays null until the first newInstance call, which assigns it once.
     */
    public static DMSApiManager instance = null;
    public String mAPIAddress = "";// API地址
    public String mSpareAddress = "";// 备用地址
    public String mDeviceMac = "";// 设备MAC
    public String mAppVersion = "";// 应用程序版本
    public String mDeviceType = "tv";// 设备类型
    public String mDeviceName = "";// 设备名称
    public String mModelName = "";// 设备型号
    public String mManufacturer = "";// 设备厂家
    public String mSystemVersion = "";// 设备系统版本
    public String mSN = "";// 设备的SN号
    public String mDeviceModel = "";//设备的型号，对应子厂商

    public void initAPI(String apiAddress, String mac, String deviceType, String areaCode, String appVersion,
            String deviceName, String modelName, String manufacturer, String version, String sn, boolean isdebug
            , String token, String language, String deviceModel, String tenantCode, String apiId, String apiKey) {
        // Goes through setAPIAddress, so an empty or null address leaves the previous one in place
        // and a trailing slash is added when missing.
        setAPIAddress(apiAddress);
        // mac is upper-cased before any check, so it must not be null; for example "aa:bb" is
        // stored as "AA:BB".
        mDeviceMac = mac.toUpperCase();
        mDeviceType = deviceType;
        mAppVersion = appVersion;
        mDeviceName = deviceName;
        mModelName = modelName;
        mManufacturer = manufacturer;
        mSystemVersion = version;
        mSN = sn;
        mDeviceModel = deviceModel;
        
        // The debug flag is set before the log calls below run.
        DMSLogUtil.mIsOpen = isdebug;
        
        // These statics also receive the token, area code, language, tenant code and API
        // credentials, which this class keeps no instance copy of.
        DMSApiUtil.sUserToken = token;
        DMSApiUtil.sAppVersion = mAppVersion;
        DMSApiUtil.sDeviceType = mDeviceType;
        DMSApiUtil.sDeviceMac = mDeviceMac;
        DMSApiUtil.sAreaCode = areaCode;
        DMSApiUtil.sLanaguage = language;
        DMSApiUtil.sDeviceModel = deviceModel;
        DMSApiUtil.sTenantCode = tenantCode;
        DMSApiUtil.sApiId = apiId;
        DMSApiUtil.sApiKey = apiKey;

        // 令牌不写入日志，只记录是否已设置
        DMSLogUtil.d("XMediaACPIManager", "token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        // Logs the raw arguments, so the MAC appears here as passed in, before upper-casing.
        DMSLogUtil.d("XMediaACPIManager", "apiaddress:" + apiAddress);
        DMSLogUtil.d("XMediaACPIManager", "mac:" + mac);
        DMSLogUtil.d("XMediaACPIManager", "devicetype:" + deviceType);
        DMSLogUtil.d("XMediaACPIManager", "appversion:" + appVersion);
        DMSLogUtil.d("XMediaACPIManager", "devicename:" + deviceName);
        DMSLogUtil.d("XMediaACPIManager", "modelName:" + mModelName);
        DMSLogUtil.d("XMediaACPIManager", "manufacturer:" + mManufacturer);
        DMSLogUtil.d("XMediaACPIManager", "version:" + mSystemVersion);
        DMSLogUtil.d("XMediaACPIManager", "sn:" + mSN);
        DMSLogUtil.d("XMediaACPIManager", "language:" + language);
        DMSLogUtil.d("XMediaACPIManager", "deviceModel:" + deviceModel);
    }

    /**
     * A null id leaves the current value unchanged; an empty string is still stored.
     */
    public void setApiId(String apiId){
        if(null == apiId)
            return;
        DMSApiUtil.sApiId = apiId;
    }

    /**
     * Same rule as setApiId: null is ignored and any other string, empty included, replaces the
     * key.
     */
    public void setApiKey(String apiKey){
        if(null == apiKey)
            return;
        DMSApiUtil.sApiKey = apiKey;
    }

    public void setDebug(boolean isDebug) {
        DMSLogUtil.mIsOpen = isDebug;
    }

    /**
     * Null is ignored, as in setApiId.
     */
    public void setTenantCode(String tenantCode){
        if(null == tenantCode)
            return;
        DMSApiUtil.sTenantCode = tenantCode;
    }

    public void setToken(String token) {
        // Unlike the other setters, there is no null check, so passing null sets the static token
        // to null.
        DMSApiUtil.sUserToken = token;
    }

    /**
     * 获取本类的实例对象，使用单例模式
     * 
     * @return DMSApiManager对象
     */
    public static DMSApiManager newInstance() {
        // Builds the instance on the first call and returns that same object on every later call.
        if (null == instance) {
            instance = new DMSApiManager();
        }
        return instance;
    }

    public String getAPIAddress() {
        return mAPIAddress;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getModelName() {
        return mModelName;
    }

    public String getSN() {
        return mSN;
    }

    public String getSpareAPIAddress() {
        return mSpareAddress;
    }

    public String getSystemVersion() {
        return mSystemVersion;
    }

    /**
     * 设定API地址
     * 
     * @param address
     */
    public void setAPIAddress(String address) {
        // Null or empty input is ignored, keeping the earlier address.
        if (TextUtils.isEmpty(address))
            return;
        // Makes sure the address ends with a slash: "api" becomes "api/", while "api/" is kept as
        // is.
        if (!address.endsWith("/")) {
            this.mAPIAddress = new StringBuilder(address).append("/").toString();
        } else {
            this.mAPIAddress = address;
        }
    }

    /**
     * 设置备用API地址
     * 
     * @param address
     */
    public void setSpareApiAddress(String address) {
        // Stored as given, with no empty check and no trailing-slash handling, unlike
        // setAPIAddress.
        this.mSpareAddress = address;
    }
}
