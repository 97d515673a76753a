/*
 * Requests picture categories and picture lists from the server as JSON POSTs. Both bodies hold
 * the device MAC and a category id, are sent with the current XMediaApiUtil.sUserToken, and the
 * reply bytes are parsed by parsePictureReturn. An empty endpoint address, a null reply or a
 * JSONException is logged, and the method then returns the empty ReturnPictureElement it created
 * first.
 */
package com.tellato.xmedia.requester.extend;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.extend.ReturnPictureElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaPictureImp {

	public static final String TAG = "XMediaPictureImp";
	
	/**
	 * Method to Search Photo categories
	 * 
	 * @param parentId
	 *            the Photo's parentId
	 * @return the ReturnPictureElement
	 */
	
	public ReturnPictureElement queryPictureCategories(String parentId) {
		// Default result for the failure paths only; success returns the parser's object.
		ReturnPictureElement photoReturn = new ReturnPictureElement();
		String url = XMediaApiUtil.getPictureCategoriesAPIAddress();
		// TextUtils.isEmpty covers both null and "", so either skips the network call.
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// A null parentId makes org.json drop categoryId, so the body then carries only
				// mac.
				object.put("categoryId", parentId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parsePictureReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query picture categories fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getPictureCategoriesAPIAddress fail");
		}
		return photoReturn;
	}
	
	/**
	 * Method to Search Photos
	 * 
	 * @param categoryId
	 *            the Photo's categoryId
	 * @return the ReturnPictureElement
	 */
	
	public ReturnPictureElement queryPictures(String categoryId) {
		ReturnPictureElement photoReturn = new ReturnPictureElement();
		String url = XMediaApiUtil.getPicturesAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// No page or pageSize is sent here, unlike the article list query; a null
				// categoryId is dropped from the body.
				object.put("categoryId", categoryId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parsePictureReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query picture list fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getPicturesAPIAddress fail");
		}
		return photoReturn;
	}

}
