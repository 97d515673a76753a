/*
 * Calls the play-related server endpoints: the play-authority check, the no-authority play
 * request, play-duration recording and play-quality lookup. Every method builds a JSON body and
 * POSTs it through a new XMediaHttpUtil that carries XMediaApiUtil.sUserToken. It parses the reply
 * with XMediaJsonParser.parse into a ReturnDefaultElement. An empty endpoint URL, a JSONException
 * or a null response returns a fresh, unpopulated element instead. The class keeps no state
 * besides its log tag, and each call blocks until the response arrives.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:播放实现模块
 */
public class XMediaPlayImp {
	public static final String TAG = "XMediaPlayImp";

	/**
	 * 说明:鉴权接口
	 */
	public ReturnDefaultElement playAuth(String releaseid, String type,String playType) {
		// Despite its name this is just the default ReturnDefaultElement returned on every early
		// exit in this method.
		ReturnDefaultElement returnRecommendElement = new ReturnDefaultElement();
		String serviceRequestURL = XMediaApiUtil.getPlayAuthorityAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getPlayAuthorityAPIAddress fail");
			return returnRecommendElement;
		}
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			jsonData.put("contentId", releaseid);
			jsonData.put("type", type);
			// playType is dereferenced directly, so callers must pass a non-null string; an empty
			// one omits the key, e.g. ("42", "1", "") sends only mac, contentId and type.
			if (!playType.isEmpty()){
				jsonData.put("playType",playType);
			}
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnRecommendElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get play auth result fail.");
			return returnRecommendElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		// Uses parse rather than parseIntegralReturn because this class's endpoints all yield
		// ReturnDefaultElement.
		return jsonParser.parse(readByteData);

	}

	/**
	 * 说明:无用户系统播放
	 */
	public ReturnDefaultElement playNoAuth(String releaseid, String type, String videoType) {
		ReturnDefaultElement returnRecommendElement = new ReturnDefaultElement();

		String serviceRequestURL = XMediaApiUtil.getPlayNoAuthorityAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getPlayNoAuthorityAPIAddress fail");
			return returnRecommendElement;
		}
		JSONObject jsonData = new JSONObject();
		try {
			// This is the only body in the class without a mac field; it sends contentId, type and
			// videoType under mediaType, though the user token is still attached below.
			jsonData.put("contentId", releaseid);
			jsonData.put("type", type);
			jsonData.put("mediaType", videoType);
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnRecommendElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get play auth result fail.");
			return returnRecommendElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parse(readByteData);
	}

	/**
	 * 说明:调用记录接口
	 */
	public ReturnDefaultElement playDurationRecord(String releaseid,String videoType,String playcode,
				String recordtime,String pauseCount) {
		ReturnDefaultElement returnRecommendElement = new ReturnDefaultElement();

		String serviceRequestURL = XMediaApiUtil.getPlayDurationAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getPlayDurationAPIAddress fail");
			return returnRecommendElement;
		}
		JSONObject jsonData = new JSONObject();
		try {
			// Arguments are forwarded as strings under server keys: releaseid→contentId,
			// videoType→type, playcode→playCode, recordtime→playDuration and
			// pauseCount→releaseDevice.
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			jsonData.put("contentId", releaseid);
			jsonData.put("type", videoType);
			jsonData.put("playCode",playcode);
			jsonData.put("playDuration", recordtime);
			jsonData.put("releaseDevice", pauseCount);
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnRecommendElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		// Like the other methods, the result of this POST is only parsed when non-null; a null
		// result ends the call with the placeholder element.
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get play duration result fail.");
			return returnRecommendElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parse(readByteData);
	}

	/**
	 * 说明:码率
	 */
	public ReturnDefaultElement getPlayQuality() {
		ReturnDefaultElement returnRecommendElement = new ReturnDefaultElement();
		String serviceRequestURL = XMediaApiUtil.getPlayQualityAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getPlayQualityAPIAddress fail");
			return returnRecommendElement;
		}
		JSONObject jsonData = new JSONObject();
		try {
			// The play-quality request body carries only the device MAC.
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnRecommendElement;
		}
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get play duration result fail.");
			return returnRecommendElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		// The parsed element replaces the placeholder only when the server returned bytes.
		return jsonParser.parse(readByteData);

	}
}
