/*
 * Fetches article categories, pages of articles and single article details from the server, each
 * as one JSON POST. Every body carries the device MAC from XMediaAPIManager plus that request's
 * own keys, is sent with the current XMediaApiUtil.sUserToken, and the reply bytes go to
 * parseArticleReturn. When the endpoint address is empty, no bytes come back, or the body cannot
 * be built, the error is logged and the empty ReturnArticleElement created at the start of the
 * method is returned.
 */
package com.tellato.xmedia.requester.extend;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.extend.ReturnArticleElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaArticleImp {

	public static final String TAG = "XMediaArticleImp";
	
	/**
	 * Method to Search Article categories
	 * 
	 * @param parentId
	 *            the Article's parentId
	 * @return the ReturnArticleElement
	 */
	
	public ReturnArticleElement queryArticleCategories(String parentId) {
		// Default result, used only on the failure paths; success returns the parser's own object.
		ReturnArticleElement articleReturn = new ReturnArticleElement();
		String url = XMediaApiUtil.getArticleCategoriesAPIAddress();
		// TextUtils.isEmpty treats null and "" alike, so either one skips the network call
		// entirely.
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				// The MAC is fetched anew for every request; this class keeps no copy of it.
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// A null parentId makes org.json drop the categoryId key, so the body then holds
				// only mac.
				object.put("categoryId", parentId);
				// The token comes from the static field at call time, so setting a new token
				// affects only later requests.
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseArticleReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query article categories fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getArticleCategoriesAPIAddress fail");
		}
		return articleReturn;
	}
	
	/**
	 * Method to Search Articles
	 * 
	 * @param categoryId
	 *            the Article's categoryId
	 * @param pageIndex
	 *            the requested page
	 * @param pageSize
	 *            the size of the page
	 * @return the ReturnArticleElement
	 */
	
	public ReturnArticleElement queryArticles(String categoryId, int pageIndex,
			int pageSize) {
		ReturnArticleElement articleReturn = new ReturnArticleElement();
		String url = XMediaApiUtil.getArticlesAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				object.put("categoryId", categoryId);
				// pageIndex and pageSize are sent unchecked; queryArticles("12", 2, 20) sends
				// categoryId "12", page 2 and pageSize 20.
				object.put("page", pageIndex);
				object.put("pageSize", pageSize);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseArticleReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query article list fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getArticlesAPIAddress fail");
		}
		return articleReturn;
	}
	
	/**
	 * Method to Search Article Details
	 * 
	 * @param assetId
	 *            the Article's assetId
	 * @return the ReturnArticleElement
	 */
	
	public ReturnArticleElement queryArticleDetail(String assetId) {
		ReturnArticleElement articleReturn = new ReturnArticleElement();
		String url = XMediaApiUtil.getArticleDetailAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// As with the category id elsewhere, a null assetId leaves the key out of the
				// body.
				object.put("assetId", assetId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseArticleReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query article fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getArticlesAPIAddress fail");
		}
		return articleReturn;
	}

}
