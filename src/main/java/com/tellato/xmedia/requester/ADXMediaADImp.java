/*
 * Sends three kinds of JSON POST request to the ad server and turns each reply into a
 * ReturnADElement: device sign initialisation, play-record reporting, and an ad lookup by ad slot.
 * Each method gets its endpoint from ADXMediaApiUtil, fills a JSONObject and posts it through a
 * new ADXMediaHttpUtil, which adds the device identity headers. It then hands the raw reply bytes
 * to ADXMediaJsonParser. If the JSON step fails or no body comes back, the method logs the problem
 * and returns the default ReturnADElement it built at the start.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.parser.ADXMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ADXMediaADImp {

	public static final String TAG = "XMediaADImp";

	/**
	 * 初始化广告接口
	 */
	public ReturnADElement  initADApi(){
		// This is built first so that every early return hands back this default element instead
		// of null.
		ReturnADElement result = new ReturnADElement();
		String postUrl = ADXMediaApiUtil.getADDeviceSignAPIAddress();
		if(TextUtils.isEmpty(postUrl)){
			ADAPILogUtil.e(TAG, "getADDeviceSignAPIAddress fail");
			return result;
		}

		JSONObject requestJsonObject = new JSONObject();
		try {
			//mac 地址
			requestJsonObject.put("mac", ADXMediaApiUtil.getDeviceMac());
		} catch (JSONException e) {
			ADAPILogUtil.e(TAG, "Exception:"+e.getMessage());
			return result;
		}

		// String.getBytes() with no argument uses the platform default charset, which on Android
		// is UTF-8.
		String filter = requestJsonObject.toString();
		ADXMediaHttpUtil httpUtil = new ADXMediaHttpUtil();
		byte[] bytes = httpUtil.postJsonToServer(postUrl, filter.getBytes());
		// A null here means the HTTP helper got a status other than 200 or caught an exception. No
		// other kind of failure is told apart.
		if(bytes == null){
			ADAPILogUtil.e(TAG, "init ad api fail.");
			return result;
		}
		ADXMediaJsonParser jsonParser = new ADXMediaJsonParser();
		// The parsed element replaces the default one, so callers get whatever parseADReturn
		// produces.
		result = jsonParser.parseADReturn(bytes);

		return result;
	}

	/**
	 * 物料上报
	 * @param adId 广告Id
	 * @param materialId	素材Id
	 * @param scheduleId	排期Id
	 * @param duration	播放时长
	 * @param result	播放结果
	 * @param contentId	素材来源频道Id
	 * @param  contentName  素材来源频道名称
	 * @param contentType 素材来源频道类型
	 * @param token 接口调用相关唯一标识
	 * @return
	 */
	public ReturnADElement postAdPlayRecord(String adId,int materialId,String scheduleId,String duration,String result,String contentId,String contentName,String contentType,String token){
		// As in initADApi, the default element is what any failure path returns.
		ReturnADElement retResult = new ReturnADElement();
		String postUrl = ADXMediaApiUtil.getADPlayResultAPIAddress();
		if(TextUtils.isEmpty(postUrl)){
			ADAPILogUtil.e(TAG, "getADPlayResultAPIAddress fail");
			return retResult;
		}

		JSONObject requestJsonObject = new JSONObject();
		// adId, materialId, scheduleId, result and token are always put. duration and the three
		// content fields are left out when null or empty. Note that JSONObject.put with a null
		// value removes the key, so a null adId, result or token is also absent from the body.
		try {
			//广告Id
			requestJsonObject.put("adId", adId);
			//广告 素材Id
			requestJsonObject.put("materialId", materialId);
			//广告 排期Id
			requestJsonObject.put("scheduleId", scheduleId);
			//广告 播放时长
			if (!TextUtils.isEmpty(duration)) {
				requestJsonObject.put("duration", duration);
			}
			//广告 播放结果
			requestJsonObject.put("result", result);
			//广告 投放频道Id
			if (!TextUtils.isEmpty(contentId)) {
				requestJsonObject.put("contentId", contentId);
			}
			//广告 投放频道名称
			if (!TextUtils.isEmpty(contentName)) {
				requestJsonObject.put("contentName", contentName);
			}
			//广告 投放频道类型
			if (!TextUtils.isEmpty(contentType)) {
				requestJsonObject.put("contentType", contentType);
			}
			//广告 播放唯一标识
			requestJsonObject.put("token", token);
		} catch (JSONException e) {
			ADAPILogUtil.e(TAG, "Exception:"+e.getMessage());
			return retResult;
		}

		String filter = requestJsonObject.toString();
		ADXMediaHttpUtil httpUtil = new ADXMediaHttpUtil();
		// The request is a blocking network call, so this method must not run on the Android main
		// thread.
		byte[] bytes = httpUtil.postJsonToServer(postUrl, filter.getBytes());
		if(bytes == null){
			ADAPILogUtil.e(TAG, "post ad play result fail.");
			return retResult;
		}
		ADXMediaJsonParser jsonParser = new ADXMediaJsonParser();
		retResult = jsonParser.parseADReturn(bytes);

		return retResult;
	}

	/**
	 *  根据广告位查询广告
	 * @param adsense 广告位
	 * @return
	 */
	public ReturnADElement queryAdsByAdsense(String adsense){
		// adsense is sent as given. A null adsense leaves the body as "{}".
		ReturnADElement retResult = new ReturnADElement();
		String postUrl = ADXMediaApiUtil.getADContentsAPIAddress();
		if(TextUtils.isEmpty(postUrl)){
			ADAPILogUtil.e(TAG, "getADContentsAPIAddress fail");
			return retResult;
		}

		JSONObject requestJsonObject = new JSONObject();
		try {
			// 广告位
			requestJsonObject.put("adsense", adsense);
		} catch (JSONException e) {
			ADAPILogUtil.e(TAG, "Exception:"+e.getMessage());
			return retResult;
		}

		String filter = requestJsonObject.toString();
		ADXMediaHttpUtil httpUtil = new ADXMediaHttpUtil();
		byte[] bytes = httpUtil.postJsonToServer(postUrl, filter.getBytes());
		if(bytes == null){
			ADAPILogUtil.e(TAG, "query ad contents fail.");
			return retResult;
		}
		ADXMediaJsonParser jsonParser = new ADXMediaJsonParser();
		retResult = jsonParser.parseADReturn(bytes);

		return retResult;
	}
}
