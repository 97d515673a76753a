/*
 * Wraps the server's account, login, WeChat, receiver-address, feedback and upload endpoints as
 * methods that each return a ReturnDefaultElement once the HTTP exchange has finished. Nearly
 * every method follows the same path. It asks XMediaApiUtil for the endpoint URL and builds a JSON
 * object whose "mac" field holds the device MAC from XMediaAPIManager. It then POSTs that JSON's
 * bytes through a new XMediaHttpUtil built with the static XMediaApiUtil.sUserToken, and hands the
 * response bytes to XMediaJsonParser. The class has no instance fields; the only state the methods
 * share is that static token and the static URL lookups, so no call order is enforced here. If the
 * URL is empty, the response is null or a JSONException is thrown, the method logs through
 * APILogUtil and returns a newly constructed ReturnDefaultElement instead of throwing.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state, so any instance behaves the same as any other; each method reads
 * configuration and the token from static members at the moment it is called.
 */
public class XMediaUserImp {
	/**
	 * Tag given to every APILogUtil.e call in this class, so all failure logs from these requests
	 * can be filtered together.
	 */
	public static final String TAG = "XMediaUserImp";

	public XMediaUserImp() {
	}

	/**
	 * Posts only the device MAC to receiver endpoint index 0. editReceiverAddress uses index 1 and
	 * deleteReceiverAddress uses index 2, so the index alone chooses the URL for each receiver
	 * operation.
	 */
	public ReturnDefaultElement addReceiverAddress(){
		// This default is what the caller gets when the URL is empty, when the POST returns null
		// or when building the JSON throws. All three cases look the same to the caller, and only
		// the log line tells them apart.
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getReceiverAPIAddress(0);
		// TextUtils.isEmpty treats both null and "" as missing, so a null URL falls into the else
		// branch instead of failing later inside the HTTP helper.
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// A new helper is built on every call from the current value of the static
				// sUserToken, so a token change affects only requests that start after it.
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				// toString produces compact JSON text, and getBytes encodes it with the platform
				// default charset, which is UTF-8 on Android.
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					// The parsed element replaces the default only when the server returned bytes;
					// a parse result is never mixed with the default.
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get add receiver address result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getReceiverAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends openId together with the MAC. With Android's org.json, putting a null value removes
	 * the key, so a null openId yields a body that carries only "mac".
	 */
	public ReturnDefaultElement bindWechat(String openId){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getWechatBindAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("openId", openId);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getWechatBindAPIAddress fail");
		}
		return ret;
	}

	/**
	 * The pin argument goes out under the key "password". The method returns whatever
	 * XMediaJsonParser.parse extracts from the reply and makes no local check of the pin.
	 */
	public ReturnDefaultElement checkPassword(String pin){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getCheckPasswordAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("password",pin);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get check password result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getCheckPasswordAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends account, code and gatewayType to user endpoint index 7. It uses the same account and
	 * gatewayType keys as getPhoneOrEmailCode, which targets index 6, so the two methods should be
	 * given matching values for the same account.
	 */
	public ReturnDefaultElement checkPhoneOrEmailCode(String account, String code, String gatewayType){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(7);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("account",account);
				pjson.put("code", code);
				pjson.put("gatewayType",gatewayType);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get check code result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * The username argument is sent under "account", the same key the phone and email code methods
	 * use, to user endpoint index 8.
	 */
	public ReturnDefaultElement checkUserValid(String username){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(8);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("account",username);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get check password result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}


	/**
	 * Sends the addressId to receiver endpoint index 2. A null addressId drops the key from the
	 * body instead of sending a JSON null.
	 */
	public ReturnDefaultElement deleteReceiverAddress(String addressId) {
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getReceiverAPIAddress(2);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("addressId", addressId);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get delete receiver address result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getReceiverAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Takes no arguments and sends only the MAC, so its body is identical to addReceiverAddress's;
	 * only receiver endpoint index 1 distinguishes the request.
	 */
	public ReturnDefaultElement editReceiverAddress() {
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getReceiverAPIAddress(1);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get edit receiver address result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getReceiverAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends the free text under "text" exactly as given; no length or emptiness check is made
	 * here, so an empty string is sent as "".
	 */
	public ReturnDefaultElement feedBack(String text){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getFeedbackAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("text",text);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getFeedbackAPIAddress fail");
		}
		return ret;
	}

	/**
	 * The areaCode argument is sent as "phoneAreaCode". useType uses -1 as an "absent" marker: for
	 * example, useType 2 adds "useType":2 to the body, while -1 leaves the key out entirely.
	 */
	public ReturnDefaultElement getPhoneOrEmailCode(String account, String areaCode, int useType, String gatewayType){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(6);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("account", account);
				pjson.put("phoneAreaCode", areaCode);
				pjson.put("gatewayType", gatewayType);
				// Unlike the string fields, which are always put, useType needs an explicit
				// sentinel because an int cannot be null.
				if(useType!=-1) pjson.put("useType", useType);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get code result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}
	/**
	 * type is optional: null or "" leaves the "type" key out, so the body then holds only the MAC
	 * for user endpoint index 12.
	 */
	public ReturnDefaultElement getPinCode(String type){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(12);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				if(!TextUtils.isEmpty(type)) pjson.put("type", type);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get code result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Passes the state string through unchanged to user endpoint index 10. The reply goes through
	 * the generic parse, not parseLoginRel.
	 */
	public ReturnDefaultElement getWechatLoginResult(String state){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(10);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("state", state);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get wechat login result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends only the MAC to user endpoint index 9 and returns the generic parse of the reply.
	 */
	public ReturnDefaultElement getWechatQRCode(){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(9);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get wechat qrcode result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Builds the full login body with credentials, MAC, app version, device type, the force flag,
	 * loginType, an optional stbSn and userAccessToken. Unlike most methods, it parses the reply
	 * with parseLoginRel(result, true), as do loginWewtach and logout; queryUserInfo and
	 * updateUserIcon pass false instead.
	 */
	public ReturnDefaultElement login(String username, String password, boolean isForce, String loginType,
									  String mStbSn, String mAccessToken) {
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(1);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("username", username);
				pjson.put("password", password);
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// Version and device type are read from XMediaAPIManager on each call rather than
				// cached, so they reflect its values at login time.
				pjson.put("version", XMediaAPIManager.newInstance().getAppVersion());
				pjson.put("deviceType", XMediaAPIManager.newInstance().getDeviceType());
				// isForce is written as a JSON boolean, true or false, not as a string.
				pjson.put("force", isForce);
				pjson.put("loginType", loginType);
				// stbSn is added only when it is non-empty. userAccessToken on the next line is
				// put unconditionally, so an empty token is sent as "" and a null token drops the
				// key.
				if (!TextUtils.isEmpty(mStbSn)) pjson.put("stbSn", mStbSn);
				pjson.put("userAccessToken", mAccessToken);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parseLoginRel(result, true);
				} else {
					APILogUtil.e(TAG, "get login result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Builds exactly the same body as login and parses it the same way; only user endpoint index
	 * 13 differs. Any change to the login payload must be made in both methods to keep them in
	 * step.
	 */
	public ReturnDefaultElement loginWewtach(String username, String password, boolean isForce, String loginType,
									  String mStbSn, String mAccessToken) {
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(13);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("username", username);
				pjson.put("password", password);
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("version", XMediaAPIManager.newInstance().getAppVersion());
				pjson.put("deviceType", XMediaAPIManager.newInstance().getDeviceType());
				pjson.put("force", isForce);
				pjson.put("loginType", loginType);
				if (!TextUtils.isEmpty(mStbSn)) pjson.put("stbSn", mStbSn);
				pjson.put("userAccessToken", mAccessToken);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parseLoginRel(result, true);
				} else {
					APILogUtil.e(TAG, "get login result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends the MAC and app version to user endpoint index 2 and parses the reply with
	 * parseLoginRel(result, true), like the two login methods.
	 */
	public ReturnDefaultElement logout() {
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(2);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("version", XMediaAPIManager.newInstance().getAppVersion());
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parseLoginRel(result, true);
				} else {
					APILogUtil.e(TAG, "get logout result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends activityEvent verbatim alongside the MAC; its content is not inspected here.
	 */
	public ReturnDefaultElement postActivityResult(String activityEvent){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getActivityResultAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("activityEvent",activityEvent);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "post activity result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getActivityResultAPIAddress fail");
		}
		return ret;
	}

	/**
	 * status is written as a JSON number. No range check is made, so any int value reaches the
	 * server unchanged.
	 */
	public ReturnDefaultElement postParentLockStatus(int status){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getParentLockChangeAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("status",status);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getParentLockChangeAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends the action string with the MAC to the phone-login-result endpoint and returns the
	 * generic parse of the reply.
	 */
	public ReturnDefaultElement postPhoneLoginResult(String action){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getPostPhoneLoginResultAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("action",action);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getPostPhoneLoginResultAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Carries two MACs: this device's MAC under "mac" and the mac argument under "tvMac". The
	 * argument therefore never replaces the device's own MAC.
	 */
	public ReturnDefaultElement postTvLogin(String mac, String action){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getPostTVLoginAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("tvMac",mac);
				pjson.put("action",action);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getPostTVLoginAPIAddress fail");
		}
		return ret;
	}

	/**
	 * This is the only JSON request here whose "mac" value comes from the caller rather than
	 * XMediaAPIManager. A null argument removes the key, so the body becomes "{}".
	 */
	public ReturnDefaultElement postTvMacLogin(String mac){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getPostTVMacLoginAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",mac);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "post tv mac login  result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getPostTVMacLoginAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends only the MAC to user endpoint index 3. It parses with parseLoginRel(result, false), so
	 * the reply goes through the same parser as login but with the flag cleared.
	 */
	public ReturnDefaultElement queryUserInfo(){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(3);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parseLoginRel(result, false);
				} else {
					APILogUtil.e(TAG, "query member info result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * The userAccessToken argument travels in the JSON body, while XMediaHttpUtil still receives
	 * the current static sUserToken. The two values are independent and may differ.
	 */
	public ReturnDefaultElement refreshToken(String userAccessToken){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getRefreshTokenAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("userAccessToken",userAccessToken);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getRefreshTokenAPIAddress fail");
		}
		return ret;
	}


	/**
	 * Maps each of the eleven string arguments to a key of the same name, with the MAC added.
	 * Nothing is filtered, unlike in update: a null argument drops its key and an empty string is
	 * sent as "".
	 */
	public ReturnDefaultElement register(String username, String password, String phoneAreaCode,
		   String phoneAreaName,String nickName, String avatar, String phone, String email,
		   String address, String registerType, String profile) {
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(0);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("username", username);
				pjson.put("password", password);
				pjson.put("phoneAreaCode", phoneAreaCode);
				pjson.put("phoneAreaName", phoneAreaName);
				pjson.put("nickName", nickName);
				pjson.put("avatar", avatar);
				pjson.put("phone", phone);
				pjson.put("email", email);
				pjson.put("profile", profile);
				pjson.put("address", address);
				pjson.put("registerType", registerType);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get register result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	public ReturnDefaultElement unBindWechat(String openId){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getWechatUnBindAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("openId", openId);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getWechatUnBindAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Performs a partial update. Each string field is included only when it is non-empty, and sex
	 * is included only when it is not -1. For example, sex 0 sends "sex":0 while -1 omits it.
	 * Because empty strings are skipped, this method cannot set a field to "".
	 */
	public ReturnDefaultElement update(String phone, String email, String signature,int sex,
									   String birthdayUTC,	String profile,
									   String nickName, String parentControlPin){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(4);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				if (!TextUtils.isEmpty(phone)) pjson.put("phone", phone);
				if (!TextUtils.isEmpty(email)) pjson.put("email", email);
				// The signature argument is sent under the key "aboutMe", not "signature".
				if (!TextUtils.isEmpty(signature)) pjson.put("aboutMe", signature);
				if (sex!=-1) pjson.put("sex", sex);
				if (!TextUtils.isEmpty(birthdayUTC)) pjson.put("birthdayUTC", birthdayUTC);
				// The profile argument is what fills the "signature" key, so the argument names
				// and the JSON keys are crossed between these two fields.
				if (!TextUtils.isEmpty(profile)) pjson.put("signature", profile);
				if (!TextUtils.isEmpty(nickName)) pjson.put("nickName", nickName);
				if (!TextUtils.isEmpty(parentControlPin)) pjson.put("parentControlPin", parentControlPin);

				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get update result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}
		return ret;
	}

	/**
	 * Sends both phone and email unfiltered to a dedicated endpoint; a null value drops that key,
	 * while an empty string is sent as "".
	 */
	public ReturnDefaultElement updatePhoneOrEmail(String phone, String email){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUpdatePhoneOrEmaliAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("phone",phone);
				pjson.put("email",email);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUpdatePhoneOrEmaliAPIAddress fail");
		}

		return ret;
	}

	/**
	 * Sends account, new password and oldPassword to user endpoint index 5, with "type" added only
	 * when it is non-empty. type must not be null: it is checked with String.isEmpty rather than
	 * TextUtils.isEmpty, and the resulting NullPointerException would not be caught by the
	 * JSONException handler.
	 */
	public ReturnDefaultElement updatePswByPhoneOrEmail(String account, String password,
														String oldPassword,String type){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(5);
		if (!TextUtils.isEmpty(url)) {
			JSONObject pjson = new JSONObject();
			try {
				pjson.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
				pjson.put("account",account);
				pjson.put("password",password);
				pjson.put("oldPassword",oldPassword);
				if(!type.isEmpty())pjson.put("type",type);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				byte[] result = null;
				result = hhttp.postJsonToServer(url, pjson.toString().getBytes());
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parse(result);
				} else {
					APILogUtil.e(TAG, "get update psw result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}

		return ret;
	}


	public ReturnDefaultElement updateUserIcon(String iconPath){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUserAPIAddress(11);
		if (!TextUtils.isEmpty(url)) {
			byte[] result = null;
			JSONObject pjson = new JSONObject();

			try {
				pjson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The same startsWith test is repeated below to pick the transport, so the avatar
				// key and the JSON POST always go together.
				if(iconPath.startsWith("http")) pjson.put("avatar",iconPath);
				XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
				String body = pjson.toString();
				// remote URLs are sent as JSON, local paths are uploaded as a file
				if(iconPath.startsWith("http")){
					result = hhttp.postJsonToServer(url, body.getBytes());
				}else {
					result = hhttp.postFileToServer(url, iconPath);
				}
				// Whichever branch ran, a null result means no reply, and the default element is
				// returned after logging.
				if (result != null) {
					XMediaJsonParser parser = new XMediaJsonParser();
					ret = parser.parseLoginRel(result, false);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getUserAPIAddress fail");
		}

		return ret;
	}


	/**
	 * Builds no JSON and sends no MAC. The poster string goes straight to postFileToServer as the
	 * file argument, and no try block is needed because nothing here throws JSONException.
	 */
	public ReturnDefaultElement uploadPoster(String poster){
		ReturnDefaultElement ret = new ReturnDefaultElement();
		String url = XMediaApiUtil.getUploadPosterAPIAddress();
		if (!TextUtils.isEmpty(url)) {
			XMediaHttpUtil hhttp = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
			// The helper still receives the static sUserToken, exactly as the JSON requests do.
			byte[] result = hhttp.postFileToServer(url, poster);
			if (result != null) {
				XMediaJsonParser parser = new XMediaJsonParser();
				ret = parser.parse(result);
			} else {
				APILogUtil.e(TAG, "get http result fail.");
			}
		} else {
			APILogUtil.e(TAG, "getUploadPosterAPIAddress fail");
		}

		return ret;
	}

}
