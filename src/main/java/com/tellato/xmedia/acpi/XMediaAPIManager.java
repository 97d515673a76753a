/*
 * Holds the client configuration for the media API. Device and app details live in instance fields
 * read back through getters. The token, area code, language, tenant, API id, API key and launcher
 * flag go into static fields of XMediaApiUtil, and the debug flag into APILogUtil. newInstance
 * hands out one shared object, initAPI fills everything at once, and the setters change single
 * values later.
 */
package com.tellato.xmedia.acpi;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ElementUserInfo;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;

public class XMediaAPIManager {
	/**
	 * Written only by setAPIAddress, so once set it ends with a slash; it stays empty until a
	 * non-empty address is given.
	 */
	public String mAPIAddress = "" ;
	public String mSpareAddress = "";
	public String mDeviceMac = "";
	public String mAppVersion = "";
	/**
	 * Default that lasts only until initAPI runs, which overwrites it even with null.
	 */
	public String mDeviceType ="tv";
	public String mDeviceName = "";
	public String mModelName  = "";
	public String mManufacturer = "";
	public String mSystemVersion = "";
	public String mSN = "";
	public String mDeviceModel = "";

	public interface OnTokenRefreshListener{
		public void onToken(String token, ElementUserInfo info);
	}
	
	public static XMediaAPIManager instance = null ;

	/**
	 * subAddress must not be null, since it is upper-cased before storage and a null would throw
	 * NullPointerException. Version and device type go both to this object and to XMediaApiUtil,
	 * while later setters such as setApiId change only the static copy.
	 */
	public void initAPI(String apiAddress, String subAddress, String deviceType, String areaCode, String version, String deviceName, String modelName, String manufacturer, String systemVersion, String sn, boolean debug, String token, String language, String deviceModel, String tenantCode, String apiId, String apiKey, boolean launcher) {
			setAPIAddress(apiAddress);
			this.mDeviceMac = subAddress.toUpperCase();
			this.mDeviceType = deviceType;
			this.mAppVersion = version;

			this.mDeviceName = deviceName;
			this.mModelName = modelName;
			this.mManufacturer = manufacturer;
			this.mSystemVersion = systemVersion;
			this.mSN = sn;
			this.mDeviceModel = deviceModel;
			APILogUtil.mIsOpen = debug;
			XMediaApiUtil.sUserToken = token;
			XMediaApiUtil.sAppVersion = version;
			XMediaApiUtil.sDeviceType = mDeviceType;
			XMediaApiUtil.sDeviceMac = mDeviceMac;
			XMediaApiUtil.sAreaCode = areaCode;
			XMediaApiUtil.sLanaguage = language;
			XMediaApiUtil.sDeviceModel = deviceModel;
			XMediaApiUtil.sTenantCode = tenantCode;
			XMediaApiUtil.sApiId = apiId;
			XMediaApiUtil.sApiKey = apiKey;
			// The boolean reaches the request utility as a one-letter string: true becomes "Y" and
			// false becomes "N".
			XMediaApiUtil.sLauncher = launcher?"Y":"N";

			// the token itself is never written to the log
			APILogUtil.d("XMediaACPIManager", "token:"+(TextUtils.isEmpty(token) ? "" : "***"));
			APILogUtil.d("XMediaACPIManager", "apiaddress:"+apiAddress);
			// Logs the MAC as passed in, before upper-casing, so its case may differ from
			// getDeviceMac.
			APILogUtil.d("XMediaACPIManager", "mac:"+subAddress);
			APILogUtil.d("XMediaACPIManager", "devicetype:"+deviceType);
			APILogUtil.d("XMediaACPIManager", "appversion:"+version);

			APILogUtil.d("XMediaACPIManager", "devicename:"+deviceName);
			APILogUtil.d("XMediaACPIManager", "modelName:"+mModelName);
			APILogUtil.d("XMediaACPIManager", "manufacturer:"+mManufacturer);
			APILogUtil.d("XMediaACPIManager", "version:"+mSystemVersion);
			APILogUtil.d("XMediaACPIManager", "sn:"+mSN);
			APILogUtil.d("XMediaACPIManager", "language:"+language);
			APILogUtil.d("XMediaACPIManager", "deviceModel:"+deviceModel);
			APILogUtil.d("XMediaACPIManager", "lanucher:"+launcher);

	}


	
	/**
	 * Changes only the static token, with no logging and no change to this object's fields.
	 */
	public void setToken(String token){
		XMediaApiUtil.sUserToken = token ;
	}
	/**
	 * Creates the object on the first call and returns that same object afterwards.
	 */
	public static XMediaAPIManager newInstance(){
		if(null == instance) {
			instance = new XMediaAPIManager();
		}
		
		return instance;
	}
	
	public String getAPIAddress(){
		return mAPIAddress;
	}
	
	public String getAppVersion(){
		return mAppVersion;
	}
	
	public String getDeviceMac(){
		return mDeviceMac;
	}
	
	public String getDeviceModel(){
		return mDeviceModel;
	}
	public String getDeviceName(){
		return mDeviceName;
	}
	public String getDeviceType(){
		return mDeviceType;
	}
	public String getManufacturer(){
		return mManufacturer;
	}
	public String getModelName(){
		return mModelName;
	}
	public String getSN(){
		return mSN;
	}
	public String getSpareAPIAddress(){
		return mSpareAddress;
	}
	public String getSystemVersion(){
		return mSystemVersion;
	}
	/**
	 * An empty or null address is ignored and the previous value kept. Otherwise one slash is
	 * appended when missing, so "api/v1" becomes "api/v1/", while "api/v1/" is stored unchanged.
	 */
	public void setAPIAddress(String address){
		if(TextUtils.isEmpty(address))
			return;
		
		if (!address.endsWith("/"))
			this.mAPIAddress = new StringBuilder(address).append("/").toString();
		else
			this.mAPIAddress = address;
		
	}
	/**
	 * Stored as given, with no empty check and no trailing-slash handling.
	 */
	public void setSpareApiAddress(String address){
		mSpareAddress = address;
	}
	
	public void setDebug(boolean isDebug){
		APILogUtil.mIsOpen = isDebug;
	}
	
	/**
	 * Null leaves the current id in place, but an empty string is still accepted; setApiKey and
	 * setTenantCode follow the same rule.
	 */
	public void setApiId(String apiId) {
		if (apiId == null) return;
		XMediaApiUtil.sApiId = apiId;
	}

	public void setApiKey(String apiKey) {
		if (apiKey == null) return;
		XMediaApiUtil.sApiKey = apiKey;
	}

	public void setTenantCode(String tenantCode) {
		if (tenantCode == null) return;
		XMediaApiUtil.sTenantCode = tenantCode;
	}
}
