/*
 * Calls the points-related server endpoints: current points, the points goods list, rules,
 * questions, claiming points, history and orders. Each method runs the same sequence. It reads its
 * endpoint URL from XMediaApiUtil, puts the device MAC and any extra fields into a JSONObject, and
 * POSTs the body through a new XMediaHttpUtil carrying the static XMediaApiUtil.sUserToken. The
 * reply bytes go to XMediaJsonParser.parseIntegralReturn. Each call blocks until postJsonToServer
 * returns, and a missing URL, a JSON error or a null response ends it early with an empty
 * ReturnIntegralElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：积分实现模块
 */

public class XMediaIntegralImp {

	/**
	 * Passed to every APILogUtil.e call so failure logs from these requests are labelled with this
	 * class.
	 */
	public static final String TAG = "XMediaIntegralImp";

	/**
	 * Nothing to initialise: the class has no instance fields, and all request state comes from
	 * static helpers such as XMediaApiUtil and XMediaAPIManager.
	 */
	public XMediaIntegralImp() {
	}

	/**
	 * 说明：获取我的积分、我的等级接口请求
	 */
	public ReturnIntegralElement getCurrentIntegral() {
		// Built before any work so every early-exit path returns this same unpopulated element;
		// the handled failures never yield null to the caller.
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		String serviceRequestURL = XMediaApiUtil.getCurrentInteralAPIAddress();
		// A null or empty address means no endpoint is available, so the request is skipped
		// entirely instead of posting to an invalid URL.
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getIntegralQuestionAPIAddress fail");
			return returnIntegralElement;
		}

		JSONObject jsonData = new JSONObject();
		try {
			// The body for this request is just {"mac": <device MAC>}, which identifies the device
			// to the server.
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		// A fresh helper is created per call with the token read at this moment, so a token stored
		// in XMediaApiUtil between calls is picked up by the next request.
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		// The no-argument getBytes() encodes the JSON text with the platform default charset
		// before it is posted.
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		// Only a null array is treated as a transport failure; any non-null reply, including an
		// error payload, is handed to the parser, which decides what the returned element holds.
		if (readByteData == null) {
			APILogUtil.e(TAG,"get http result fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		// On success the parser's element replaces the placeholder created at the top.
		return jsonParser.parseIntegralReturn(readByteData);
	}

	/**
	 * 说明：积分商城
	 */
	public ReturnIntegralElement getIntegralGoodsList(String price, int min, int max) {
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		// Same request flow as getCurrentIntegral, but with paging fields added to the body.
		String serviceRequestURL = XMediaApiUtil.getInteralGoodListAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getInteralGoodListAPIAddress fail");
			return returnIntegralElement;
		}

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// Parameters map to server keys as price→type, min→page, max→pageSize; e.g. ("1", 2,
			// 20) sends {"mac":…, "type":"1", "page":2, "pageSize":20}, and with org.json a null
			// price leaves the type key out.
			jsonData.put("type", price);
			jsonData.put("page", min);
			jsonData.put("pageSize", max);
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get http result fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parseIntegralReturn(readByteData);
	}

	/**
	 * 说明：积分兑换规则
	 */
	public ReturnIntegralElement getIntegralRule() {
		// Identical flow and MAC-only body to getCurrentIntegral; only the endpoint URL differs.
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		String serviceRequestURL = XMediaApiUtil.getIntegralRuleAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getIntegralRuleAPIAddress fail");
			return returnIntegralElement;
		}

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get http result fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parseIntegralReturn(readByteData);
	}

	/**
	 * 说明:积分答题
	 */
	public ReturnIntegralElement getIntegralQuestions() {
		// Also a MAC-only request; the reply is parsed into the same ReturnIntegralElement type as
		// every other call here.
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		String serviceRequestURL = XMediaApiUtil.getIntegralQuestionAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getIntegralQuestionAPIAddress fail");
			return returnIntegralElement;
		}

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get http result fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parseIntegralReturn(readByteData);
	}

	/**
	 * 说明:领取积分
	 */
	public ReturnIntegralElement postIntegralAdd(String adDate) {
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		String serviceRequestURL = XMediaApiUtil.getIntegralAddAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getIntegralAddAPIAddress fail");
			return returnIntegralElement;
		}

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// adDate is sent under the key type, next to the MAC, to tell the server what the
			// points are being claimed for.
			jsonData.put("type", adDate);
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			// A distinct message from the other methods, so a failed claim can be told apart from
			// a failed read in the logs.
			APILogUtil.e(TAG,"post integral add fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parseIntegralReturn(readByteData);
	}

	/**
	 * 说明:获取积分历史
	 */
	public ReturnIntegralElement getIntegralHistory() {
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		// MAC-only body again; the history endpoint URL is the only difference from
		// getCurrentIntegral.
		String serviceRequestURL = XMediaApiUtil.getInteralHistoryAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getInteralHistoryAPIAddress fail");
			return returnIntegralElement;
		}

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());

		if (readByteData == null) {
			APILogUtil.e(TAG,"get http result fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		return jsonParser.parseIntegralReturn(readByteData);
	}

	/**
	 * 说明:获取订单
	 */
	public ReturnIntegralElement getOrders(String price, int min, int max) {
		ReturnIntegralElement returnIntegralElement = new ReturnIntegralElement();

		String serviceRequestURL = XMediaApiUtil.getIntegralOrdersAPIAddress();
		if (TextUtils.isEmpty(serviceRequestURL)) {
			APILogUtil.e(TAG,"getIntegralOrdersAPIAddress fail");
			return returnIntegralElement;
		}
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// Same four keys and parameter mapping as getIntegralGoodsList (price→type, min→page,
			// max→pageSize), sent to the orders endpoint instead.
			jsonData.put("type", price);
			jsonData.put("page", min);
			jsonData.put("pageSize", max);
		} catch (JSONException e) {
			APILogUtil.e(TAG, StringUtils.appendStackTrace(e, new StringBuilder("Exception:")));
			return returnIntegralElement;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
		String requestJsonData = jsonData.toString();
		byte[] readByteData = httpUtil.postJsonToServer(serviceRequestURL, requestJsonData.getBytes());
		if (readByteData == null) {
			APILogUtil.e(TAG,"get http result fail.");
			return returnIntegralElement;
		}
		XMediaJsonParser jsonParser = new XMediaJsonParser();
		// As with every method in this class, the parsed reply is returned only when
		// postJsonToServer produced bytes.
		return jsonParser.parseIntegralReturn(readByteData);
	}
}
