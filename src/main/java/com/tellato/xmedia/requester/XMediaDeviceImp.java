/*
 * Sends device-related requests to a remote service and returns the parsed reply. Each public
 * method resolves an endpoint address from XMediaApiUtil, builds a JSON body that always includes
 * this device's MAC from XMediaAPIManager plus any call-specific fields, posts it through a new
 * XMediaHttpUtil built from the static XMediaApiUtil.sUserToken, and passes the response bytes to
 * XMediaJsonParser. Failures are logged through APILogUtil instead of thrown: an empty address, a
 * null response or a JSONException. On failure every method except isBindByPhone returns a freshly
 * constructed ReturnDefaultElement; isBindByPhone returns null. The phone bind and unbind calls
 * route through one private helper and differ only in the address action string and whether a
 * mobile value is sent.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so any instance behaves the same; the only value shared between calls
 * is the static token read from XMediaApiUtil at each request.
 */
public class XMediaDeviceImp {

    /**
     * Tag passed to every APILogUtil.e call in this class, so all failures here are logged under
     * one name.
     */
    public static final String TAG = "XMediaDeviceImp";

    //post the current firebase token
    public ReturnDefaultElement postToken(String firebaseToken, String isEffective) {
        // Starts as a default element and is replaced only when a response arrives. If the address
        // is empty, no bytes come back or a JSON step throws, the caller gets this unparsed
        // default, and the return value alone does not show which of those happened.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getFirebaseTokenAPIAddress();
        // TextUtils.isEmpty is true for both null and "", so a missing address also skips the
        // request and goes to the log branch.
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();
            JSONObject jsonObject = new JSONObject();
            try {
                // The MAC identifies the calling device to the server; every request body built in
                // this class carries it under "mac".
                jsonObject.put("mac", manager.getDeviceMac());
                jsonObject.put("firebaseToken", firebaseToken);
                // isEffective is sent as the string the caller passed, not converted to a boolean.
                jsonObject.put("isEffective", isEffective);

                // A new helper is made per call, so it uses whatever sUserToken holds at this
                // moment; a token set later affects only later calls.
                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android,
                // so non-ASCII values such as a device name are sent as UTF-8.
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                // A null array means the helper produced no response body; the result then stays
                // the default element and only a log line records the failure.
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "post token fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getFirebaseTokenAPIAddress fail");
        }
        return result;
    }

    //post the firebase open record
    public ReturnDefaultElement postFirebaseOpenRecord(int messageId) {
        // Same request pattern as postToken; only the endpoint and the fields after "mac" differ.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getFirebaseOpenRecordAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());
                // The int overload of put stores messageId as a JSON number, so the body looks
                // like {"mac":"…","messageId":42} for id 42.
                jsonObject.put("messageId", messageId);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "post token fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getFirebaseOpenRecordAPIAddress fail");
        }
        return result;
    }


    //bind the device
    public ReturnDefaultElement bindDevice() {
        // Returns the parser's result on success, otherwise the default element built here.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getBindDeviceAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());
                // Unlike the other calls, binding sends a full device description: type, model
                // name, manufacturer, system version and serial number, all read from the same
                // manager instance as the MAC.
                jsonObject.put("type", manager.getDeviceType());
                jsonObject.put("modelName", manager.getModelName());
                jsonObject.put("manufacturer", manager.getManufacturer());
                jsonObject.put("version", manager.getSystemVersion());
                jsonObject.put("sn", manager.getSN());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get bind device result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getBindDeviceAPIAddress fail");
        }
        return result;
    }

    //unbind the device
    public ReturnDefaultElement unbindDevice() {
        // Sends only the MAC; the server is left to decide which binding to remove from that
        // alone.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getUnbindDeviceAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                // The body is just {"mac":…}, the same shape used by homeAuth, bindDeviceCheck,
                // detectHeartbeat, getLoginDevices and queryBindDeviceQR; only the endpoint
                // differs.
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get unbind device result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getUnbindDeviceAPIAddress fail");
        }
        return result;
    }

    //home auth
    public ReturnDefaultElement homeAuth() {
        // Posts the MAC to the home-auth endpoint and returns the parsed reply, or the default on
        // failure.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getHomeAuthAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get home auth result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getHomeAuthAPIAddress fail");
        }
        return result;
    }

    //check is bind device
    public ReturnDefaultElement bindDeviceCheck() {
        // Asks the server whether this MAC is bound; how bound or unbound is signalled depends on
        // how XMediaJsonParser fills the returned element.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getBindDeviceCheckAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get check device bind result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getBindDeviceCheckAPIAddress fail");
        }
        return result;
    }

    //detect heartbeat
    public ReturnDefaultElement detectHeartbeat() {
        // Each call posts once and returns; repeating the heartbeat is up to the caller.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getDeviceHeartbeatAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getDeviceHeartbeatAPIAddress fail");
        }
        return result;
    }

    //get login devices list
    public ReturnDefaultElement getLoginDevices() {
        // Lists login devices for this MAC; the list, if any, comes back inside the parsed
        // ReturnDefaultElement.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getDeviceLoginListAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getDeviceLoginListAPIAddress fail");
        }
        return result;
    }

    //remove login device
    public ReturnDefaultElement removeLoginDevice(String terminalId) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getDeviceRemoveByIdAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                // The caller's own MAC is sent alongside terminalId, so the request names both the
                // requesting device and the target entry.
                jsonObject.put("mac", manager.getDeviceMac());
                // terminalId picks which login entry the server removes.
                jsonObject.put("terminalId", terminalId);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getDeviceRemoveByIdAPIAddress fail");
        }
        return result;
    }

    //rename login device
    public ReturnDefaultElement renameLoginDevice(String terminalId, String terminalName) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getDeviceRenameByIdAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());
                // terminalId selects the entry and terminalName carries its new name; a null
                // terminalName would drop that key from the body, as org.json's put does with null
                // values.
                jsonObject.put("terminalId", terminalId);
                jsonObject.put("terminalName", terminalName);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getDeviceRenameByIdAPIAddress fail");
        }
        return result;
    }


    //bind the device by Phone
    public ReturnDefaultElement bindDeviceByPhone(String sn, String deviceMac, String mobile) {
        // The "bind" action string is passed into the address builder, so bind and unbind may
        // share one base address with different actions.
        String apiAddress = XMediaApiUtil.getBindDeviceByPhoneAPIAddress("bind");
        return bindDeviceByPhoneT(apiAddress, sn, deviceMac, mobile);
    }

    //unBind the device by Phone
    public ReturnDefaultElement unBindDevice(String sn, String deviceMac) {
        // Passing null for mobile means the unbind body holds only mac, sn and deviceMac, for
        // example {"mac":"…","sn":"S1","deviceMac":"…"}.
        String apiAddress = XMediaApiUtil.getBindDeviceByPhoneAPIAddress("unbind");
        return bindDeviceByPhoneT(apiAddress, sn, deviceMac, null);
    }

    // a null code leaves the "code" key out of the request
    private ReturnDefaultElement bindDeviceByPhoneT(String apiAddress, String sn, String deviceMac, String mobile) {
        // The address arrives already resolved, so the empty-address check here covers both the
        // bind and unbind callers.
        ReturnDefaultElement result = new ReturnDefaultElement();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());
                // sn and deviceMac describe the device being bound or unbound, while "mac" is
                // still the calling device's own MAC.
                jsonObject.put("sn", sn);
                jsonObject.put("deviceMac", deviceMac);
                // The mobile argument travels under the key "code", not "mobile".
                jsonObject.put("code", mobile);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getBindDeviceByPhoneAPIAddress fail");
        }
        return result;
    }
    /**
     * Requests bind QR data for this MAC and returns the parsed reply, or the default element on
     * failure.
     */
    public ReturnDefaultElement queryBindDeviceQR() {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getBindDeviceQRAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parse(data);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getBindDeviceQRAPIAddress fail");
        }
        return result;
    }

    /**
     * Unlike the other methods, every failure path here returns null rather than a default
     * element, so callers must null-check before reading the result.
     */
    public ReturnDefaultElement isBindByPhone() {
        String apiAddress = XMediaApiUtil.getIsBindPhoneAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            XMediaAPIManager manager = XMediaAPIManager.newInstance();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", manager.getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] data = httpUtil.postJsonToServer(apiAddress, jsonObject.toString().getBytes());
                if (data != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // Returning from inside the try means the final return null is reached only
                    // after an empty address, a null response or a JSONException.
                    ReturnDefaultElement result = parser.parse(data);
                    return result;
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e);
            }
        } else {
            APILogUtil.e(TAG, "getIsBindPhoneAPIAddress fail");
        }
        return null;
    }

}
