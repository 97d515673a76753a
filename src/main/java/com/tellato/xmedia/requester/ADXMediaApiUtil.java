/*
 * Holds the device and client identity values as process-wide static strings. ADXMediaHttpUtil
 * reads these at request time to fill its headers. Also builds the three ad endpoint URLs by
 * appending a path to the base address from ADApiManager.
 */
package com.tellato.xmedia.requester;

import com.tellato.xmedia.acpi.ADApiManager;

public class ADXMediaApiUtil {


	/**
	 * Every field starts as an empty string. The setters must run before the first request, or the
	 * headers go out empty.
	 */
	public static String sLanguageCode = "";
	public static String sTenantCode = "";
	public static String sDeviceMac = "";
	public static String sDeviceModel = "";
	public static String sDeviceSign = "";
	public static String sAppVersion = "";
	public static String sDeviceType = "";

	public static void setLanguageCode(String value) {
		sLanguageCode = value;
	}

	public static void setTenantCode(String value) {
		sTenantCode = value;
	}

	public static void setDeviceMac(String value) {
		sDeviceMac = value;
	}

	public static void setDeviceModel(String value) {
		sDeviceModel = value;
	}

	public static void setDeviceSign(String value) {
		sDeviceSign = value;
	}

	public static void setAppVersion(String value) {
		sAppVersion = value;
	}

	public static void setDeviceType(String value) {
		sDeviceType = value;
	}

	public static String getLanguageCode() {
		return sLanguageCode;
	}

	public static String getTenantCode() {
		return sTenantCode;
	}

	public static String getDeviceMac() {
		return sDeviceMac;
	}

	public static String getDeviceModel() {
		return sDeviceModel;
	}

	public static String getDeviceSign() {
		return sDeviceSign;
	}

	public static String getAppVersion() {
		return sAppVersion;
	}

	public static String getDeviceType() {
		return sDeviceType;
	}

	/**
	 * 获取设备签名接口地址
	 * 
	 * @return String
	 */
	public static String getADDeviceSignAPIAddress() {
		// The base address is concatenated as is, so it must end with a separator. For example, a
		// base ending in "api/" gives "api/device/sign", but one ending in "api" gives
		// "apidevice/sign".
		String version = ADApiManager.newInstance().getAPIAddress();
		return version + "device/sign";
	}

	/***
	 * 获取广告素材访问接口
	 *
	 * @return String
	 */
	public static String getADContentsAPIAddress() {
		String version = ADApiManager.newInstance().getAPIAddress();
		// Built the same way as the sign address, with "ad/content" appended to the same base.
		return version + "ad/content";
	}

	/***
	 * 获取广告播放结果上传接口
	 *
	 * @return String
	 */
	public static String getADPlayResultAPIAddress() {
		String version = ADApiManager.newInstance().getAPIAddress();
		// The play-report endpoint. ADXMediaADImp.postAdPlayRecord posts to it.
		return version + "ad/show";
	}


}
