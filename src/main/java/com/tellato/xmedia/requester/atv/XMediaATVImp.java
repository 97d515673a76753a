/*
 * Posts paged ATV queries to the server and turns the JSON reply into a ReturnATVElement. Both
 * methods take the same path: look up an endpoint address, build a body from type, page and
 * pageSize, post it with the shared user token, then hand the raw reply bytes to XMediaJsonParser.
 * Failures are logged rather than thrown, and the caller then gets the empty element made at the
 * start of the method.
 */
package com.tellato.xmedia.requester.atv;

import android.text.TextUtils;

import com.tellato.xmedia.elements.atv.ReturnATVElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaATVImp {
	public static final String TAG = "XMediaATVImp";

	
	public ReturnATVElement queryChannels(String type, int page, int pageSize) {
		// Returned only when the address is empty, the post yields no bytes, or building the body
		// throws; a successful reply returns the parser's object instead.
		ReturnATVElement atvReturn = new ReturnATVElement();
		String url = XMediaApiUtil.getATVChannelsAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				// A null or empty type becomes "All", so queryChannels(null, 1, 20) sends
				// {"type":"All","page":1,"pageSize":20}; page and pageSize are passed through
				// unchecked.
				object.put("type", TextUtils.isEmpty(type) ? "All" : type);
				object.put("page", page);
				object.put("pageSize", pageSize);
				// The token is read from the static field at call time, so each request carries
				// whatever token is set when it runs.
				XMediaHttpUtil https = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				// The body is encoded with the platform default charset before posting.
				byte[] resultStr = https.postJsonToServer(url, object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseATVReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getATVChannelsAPIAddress fail");
		}
		return atvReturn;
	}

	
	public ReturnATVElement queryDataSource(String type, int page, int pageSize) {
		ReturnATVElement atvReturn = new ReturnATVElement();
		String url = XMediaApiUtil.getATVContentsAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				// Same body as queryChannels; only the endpoint address and the log text differ.
				object.put("type", TextUtils.isEmpty(type) ? "All" : type);
				object.put("page", page);
				object.put("pageSize", pageSize);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseATVReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getATVContentsAPIAddress fail");
		}
		return atvReturn;
	}
}
