/*
 * Fetches four kinds of industry data for the device: background music, room info, weather and
 * welcome info. Each method posts a JSON body holding only the device MAC to an address from
 * XMediaApiUtil and parses the reply with parseIndustryReturn. All four follow the same steps and
 * read the shared static XMediaApiUtil.sUserToken at call time, so whatever token is set when a
 * call starts is the one sent. An empty address, a null response or a JSONException is logged
 * under TAG rather than thrown, and the caller then gets an empty ReturnIndustryElement.
 */
package com.tellato.xmedia.requester.industry;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.industry.ReturnIndustryElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaIndustryImp {

  /**
   * Log tag passed to APILogUtil by every error log in this class.
   */
  public static final String TAG = "XMediaIndustryImp";

  /* Get Background Music */
  public ReturnIndustryElement getBackgroundMusic() {
    // Default result, returned unchanged when the address is empty, the post returns null or
    // JSONException is thrown, so callers get a non-null element on those paths.
    ReturnIndustryElement ret = new ReturnIndustryElement();
    String bgMusicAPIAddress = XMediaApiUtil.getBGMusicAPIAddress();

    // TextUtils.isEmpty is true for both null and "", so either value skips the request and only
    // logs.
    if (!TextUtils.isEmpty(bgMusicAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        // The MAC is fetched from XMediaAPIManager on every call rather than cached; put may throw
        // JSONException, which is why the network call sits in the same try and is skipped on that
        // exception.
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        // The body is the JSON text encoded with the platform default charset (UTF-8 on Android);
        // the raw response bytes come back, and null is treated as failure.
        byte[] bgMusicBuffer = httpUtil.postJsonToServer(bgMusicAPIAddress, jsonObj.toString().getBytes());
        if(bgMusicBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          // The parsed element replaces the default only when the response is non-null.
          ret = parser.parseIndustryReturn(bgMusicBuffer);
        } else {
          APILogUtil.e(TAG, "get background music result fail.");
        }
      } catch (JSONException e) {
        // The exception text is appended after the "Exception:" prefix and logged, and the method
        // still returns the default element.
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getBGMusicAPIAddress fail");
    }

    return ret;
  }

  /* Get Room Info */
  public ReturnIndustryElement getRoomInfo() {
    // Same steps as getBackgroundMusic, posted to the room-info address.
    ReturnIndustryElement ret = new ReturnIndustryElement();
    String roomInfoAPIAddress = XMediaApiUtil.getRoomInfoAPIAddress();

    if (!TextUtils.isEmpty(roomInfoAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] roomInfoBuffer = httpUtil.postJsonToServer(roomInfoAPIAddress, jsonObj.toString().getBytes());
        if(roomInfoBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseIndustryReturn(roomInfoBuffer);
        } else {
          APILogUtil.e(TAG, "get roominfo result fail.");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getRoomInfoAPIAddress fail");
    }

    return ret;
  }

  /* Get Weather Info */
  public ReturnIndustryElement getWeatherInfo() {
    // Same steps as getBackgroundMusic, posted to the weather address.
    ReturnIndustryElement ret = new ReturnIndustryElement();
    String weatherAPIAddress = XMediaApiUtil.getWeatherAPIAddress();

    if (!TextUtils.isEmpty(weatherAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] weatherBuffer = httpUtil.postJsonToServer(weatherAPIAddress, jsonObj.toString().getBytes());
        if(weatherBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseIndustryReturn(weatherBuffer);
        } else {
          APILogUtil.e(TAG, "get weather result fail.");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getWeatherAPIAddress fail");
    }

    return ret;
  }

  /* Get Welcome Info */
  public ReturnIndustryElement getWelcomeInfo() {
    // Same steps as getBackgroundMusic, posted to the welcome address.
    ReturnIndustryElement ret = new ReturnIndustryElement();
    String welcomeAPIAddress = XMediaApiUtil.getWelcomeAPIAddress();

    if (!TextUtils.isEmpty(welcomeAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] welcomeBuffer = httpUtil.postJsonToServer(welcomeAPIAddress, jsonObj.toString().getBytes());
        if(welcomeBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseIndustryReturn(welcomeBuffer);
        } else {
          APILogUtil.e(TAG, "get welcome result fail.");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getWelcomeAPIAddress fail");
    }


    return ret;
  }
}
