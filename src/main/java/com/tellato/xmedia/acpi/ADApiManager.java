/*
 * Holds the ad API settings and copies them into the static fields of ADXMediaApiUtil and
 * ADAPILogUtil. initAPI sets them all at once. setDebug and setTenantCode change one value later
 * on. newInstance creates a single shared instance on first use and returns it on every call.
 */
package com.tellato.xmedia.acpi;

import android.text.TextUtils;

import com.tellato.xmedia.requester.ADAPILogUtil;
import com.tellato.xmedia.requester.ADXMediaApiUtil;

public class ADApiManager {

    public String mAPIAddress;
    public String mDeviceMac;
    public String mAppVersion;
    public String mDeviceType;


    public static ADApiManager instance = null;

    public ADApiManager() {
        mAPIAddress = "";
        mDeviceMac = "";
        mAppVersion = "";
        // Until initAPI runs, the address, MAC and version are empty strings and the device type
        // is "tv".
        mDeviceType = "tv";
    }

    public void initAPI(String apiAddress, String mac, String devicetype, String productID, String appversion,
                        boolean isOpenToApkLog, String areaCode, String language, String appKey, String tenantCode) {

        // setAPIAddress ignores a null or empty address, so the previous value stays.
        setAPIAddress(apiAddress);
        // mac must not be null; it is stored in upper case, so "aa:bb" becomes "AA:BB", while the
        // log line below prints it as given.
        this.mDeviceMac = mac.toUpperCase();
        this.mDeviceType = devicetype;
        this.mAppVersion = appversion;

        ADAPILogUtil.mIsOpen = isOpenToApkLog;

        // The request utilities read these static copies, so calling initAPI again replaces the
        // values for all callers.
        ADXMediaApiUtil.sAppVersion = appversion;
        ADXMediaApiUtil.sDeviceType = this.mDeviceType;
        ADXMediaApiUtil.sDeviceMac = this.mDeviceMac;
        ADXMediaApiUtil.sLanguageCode = language;
        ADXMediaApiUtil.sTenantCode = tenantCode;
        ADAPILogUtil.d("XMediaACPIManager", "apiaddress:" + apiAddress);
        ADAPILogUtil.d("XMediaACPIManager", "mac:" + mac);
        ADAPILogUtil.d("XMediaACPIManager", "devicetype:" + devicetype);
        ADAPILogUtil.d("XMediaACPIManager", "appversion:" + appversion);

    }

    public void setDebug(boolean isOpenToApkLog) {
        ADAPILogUtil.mIsOpen = isOpenToApkLog;
    }

    public void setTenantCode(String tenantCode) {
        ADXMediaApiUtil.sTenantCode = tenantCode;
    }


    public static ADApiManager newInstance() {
        if (instance == null) {
            instance = new ADApiManager();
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

    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * A trailing slash is added when missing, so "api/v1" becomes "api/v1/" and path segments can
     * be appended directly.
     */
    public void setAPIAddress(String mAPIAddress) {
        if (TextUtils.isEmpty(mAPIAddress)) {
            return;
        }
        if (!mAPIAddress.endsWith("/")) {
            mAPIAddress = new StringBuilder(mAPIAddress).append("/").toString();
        }

        this.mAPIAddress = mAPIAddress;
    }

}
