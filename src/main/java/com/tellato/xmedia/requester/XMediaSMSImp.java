/*
 * Wraps the server's message endpoints: paged and unread message lists, the unread count, a
 * shown-message report, open records, shared content and a bulk update. Each method resolves its
 * address from XMediaApiUtil, sends a JSON body that always includes the device MAC, POSTs it with
 * the static user token through XMediaHttpUtil, and parses any non-null reply with
 * XMediaJsonParser.parseSMSReturn, so every result is a ReturnSMSElement. On an empty address, a
 * null reply or a JSONException, the method logs a step-specific message under TAG and returns a
 * newly constructed ReturnSMSElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaSMSImp {
    public static final String TAG = "XMediaMessageImp";

    /**
     * Fetches one page of messages of the given type; page and pageSize go out as JSON numbers
     * without range checks.
     */
    public ReturnSMSElement getMessages(String type, int page, int pageSize) {
        // Returned as-is on any failure path; a successful request returns the parser's element
        // instead.
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getSMSAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("type", type);
                body.put("page", page);
                body.put("pageSize", pageSize);
                // The MAC is put last here and first in the other methods; this has no effect
                // because JSONObject keys are unordered.
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                // Body bytes use the platform default charset, and the token is read from the
                // static field on each call.
                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    // Each method overwrites strUrl with its own failure text, so the log shows
                    // which request failed.
                    strUrl = "get messages result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getSMSAPIAddress fail";
        }
        // Single log point for all failure branches; successful requests return before reaching
        // it.
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * get unread messages list
     */
    public ReturnSMSElement getUnReadMessages() {
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getSMSUnreadAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                // The body holds only the device MAC, so the reply depends on the MAC and the user
                // token alone.
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getSMSUnreadAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * get unread number of messages
     */
    public ReturnSMSElement getUnReadMessagesNumber() {
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        // Uses getSMSUnReadAPIAddress, a different getter from the getSMSUnreadAPIAddress used by
        // getUnReadMessages; the bodies are identical, so the address is the only thing that
        // separates the two requests.
        String strUrl = XMediaApiUtil.getSMSUnReadAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getSMSUnReadAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * show result of message
     */
    public ReturnSMSElement postMessageResult(String id) {
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getSMSShowAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The message id is sent exactly as given; a null id drops the key because
                // JSONObject.put removes a key on a null value.
                body.put("id", id);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    strUrl = "post message result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getSMSShowAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * open record of firebase
     */
    public ReturnSMSElement postFirebaseOpenRecord(String messageId) {
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getFirebaseOpenAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // messageId is forwarded unchecked with the MAC; the reply goes through the same
                // parseSMSReturn as the message lists.
                body.put("messageId", messageId);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    strUrl = "post firebase open record fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getFirebaseOpenAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * post share content
     */
    public ReturnSMSElement postShareContent(String videoId, String shortLink, String type) {
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getShareContentAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                body.put("videoId", videoId);
                body.put("shortLink", shortLink);
                body.put("type", type);
                // videoId, shortLink and type are all sent as strings; any of them that is null is
                // left out of the body rather than sent as JSON null.
                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    strUrl = "post share content fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getShareContentAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * update all messages
     */

    public ReturnSMSElement updateAllMessages(){
        ReturnSMSElement returnElement = new ReturnSMSElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getSMSUpdateAllMessageAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                // Like the unread requests, the body carries only the MAC, so the update applies
                // to whatever the server ties to this device and token.
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl, body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseSMSReturn(result);
                } else {
                    strUrl = "updateAllMessages fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            // Only the address lookup failing reaches this branch; network and parse failures set
            // their own messages above.
            strUrl = "getSMSUpdateAllMessageAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }
}
