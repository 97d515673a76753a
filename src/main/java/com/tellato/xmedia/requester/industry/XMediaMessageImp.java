/*
 * Fetches messages for the device and reports back the result of one message. Both methods post a
 * JSON body that begins with the device MAC to an XMediaApiUtil address and parse the reply with
 * parseMessageReturn. Both read the shared static XMediaApiUtil.sUserToken at call time. When the
 * address is empty, the response is null or JSONException is thrown, they log under TAG and return
 * an empty ReturnMessageElement.
 */
package com.tellato.xmedia.requester.industry;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.industry.ReturnMessageElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaMessageImp {

  public static final String TAG = "XMediaMessageImp";

  public ReturnMessageElement getMessages() {
    // Default result, kept on every failure path so the caller never receives null from those
    // paths.
    ReturnMessageElement ret = new ReturnMessageElement();
    String messagesAPIAddress = XMediaApiUtil.getMessagesAPIAddress();

    if (!TextUtils.isEmpty(messagesAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        // The request body carries only the MAC; a null response leaves the default in place and
        // is logged.
        byte[] messagesBuffer = httpUtil.postJsonToServer(messagesAPIAddress, jsonObj.toString().getBytes());
        if(messagesBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseMessageReturn(messagesBuffer);
        } else {
          APILogUtil.e(TAG, "get messages result fail.");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getMessagesAPIAddress fail");
    }
    return ret;
  }

  /**
   * Sends id and result along with the MAC to the message-result address, and parses the reply
   * with the same parseMessageReturn as getMessages.
   */
  public ReturnMessageElement postMessageResult(int id, String result) {
    ReturnMessageElement ret = new ReturnMessageElement();
    String messageResAPIAddress = XMediaApiUtil.getMessageResultAPIAddress();

    if (!TextUtils.isEmpty(messageResAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        // result is put with no empty check, unlike the optional fields in XMediaLiveImp, and id
        // goes in as a JSON number.
        jsonObj.put("result", result);
        jsonObj.put("id", id);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] messageResBuffer = httpUtil.postJsonToServer(messageResAPIAddress, jsonObj.toString().getBytes());
        if(messageResBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseMessageReturn(messageResBuffer);
        } else {
          APILogUtil.e(TAG, "post message result fail.");
        }

      } catch (JSONException e) {
        // The exception text follows the "Exception:" prefix in the log, and the default element
        // is still returned.
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getMessageResultAPIAddress fail");
    }
    return ret;
  }

}
