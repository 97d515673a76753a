/*
 * Sends app-upgrade requests to the server: checking for an update, getting the download address,
 * and reporting how an upgrade went. Each method looks up its endpoint from XMediaApiUtil and
 * builds a JSON body whose first field is the device MAC from XMediaAPIManager. It posts that body
 * with a new XMediaHttpUtil that carries the current XMediaApiUtil.sUserToken. The response bytes
 * then go to XMediaJsonParser.parseUpgradeReturn. If the endpoint is empty, the response is null,
 * or a JSONException occurs, the caller gets a new default ReturnAppUpgradeElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaAppUpgradeImp {

    public static final String TAG = "XMediaAppUpgradeImp";

    /**
     * Check version upgrade.
     *
     * @param packageName Upgrade package name to be checked
     * @param factoryName Factory name
     */
    public ReturnAppUpgradeElement checkUpgrade(String packageName, String factoryName) {
        ReturnAppUpgradeElement upgradeElement = new ReturnAppUpgradeElement();
        String checkUpgradeUrl = XMediaApiUtil.getAppUpgradeCheckAPIAddress();
        // An empty or null address stops the method before any JSON is built or any network call
        // is made.
        if (TextUtils.isEmpty(checkUpgradeUrl)) {
            APILogUtil.e(TAG, "getAppUpgradeCheckAPIAddress fail");
            return upgradeElement;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            json.put("packageName", packageName);
            json.put("factoryName", factoryName);
            // A new XMediaHttpUtil is made for each request, so the token sent is whatever
            // sUserToken holds at the moment of the call; a null byte result is treated as
            // failure.
            byte[] returnByte = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(checkUpgradeUrl,
                json.toString().getBytes());
            if (returnByte == null) {
                APILogUtil.e(TAG, "check upgrade result fail.");
                return upgradeElement;
            }
            XMediaJsonParser jsonPaser = new XMediaJsonParser();
            // The parser's result replaces the default element completely; nothing from the
            // default is merged into it.
            upgradeElement = jsonPaser.parseUpgradeReturn(returnByte);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            APILogUtil.e(TAG, errorMsg);
        }

        return upgradeElement;
    }

    /**
     * Obtain the address for downloading the program to be upgraded.
     *
     * @param id The ID of upgrade application
     */
    public ReturnAppUpgradeElement obtainDownloadAddress(String id) {
        ReturnAppUpgradeElement upgradeElement = new ReturnAppUpgradeElement();
        String downloadAddressUrl = XMediaApiUtil.getAppUpgradeDownloadUrlAPIAddress();
        if (TextUtils.isEmpty(downloadAddressUrl)) {
            APILogUtil.e(TAG, "getAppUpgradeDownloadUrlAPIAddress fail");
            return upgradeElement;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            json.put("id", id);
            // Same request steps as checkUpgrade; only the endpoint and the "id" field differ.
            byte[] returnByte = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(downloadAddressUrl,
                json.toString().getBytes());
            if (returnByte == null) {
                APILogUtil.e(TAG, "get download address fail.");
                return upgradeElement;
            }
            XMediaJsonParser jsonPaser = new XMediaJsonParser();
            upgradeElement = jsonPaser.parseUpgradeReturn(returnByte);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            APILogUtil.e(TAG, errorMsg);
        }
        return upgradeElement;
    }

    /**
     * Post the status of upgrading application to server.
     *
     * @param packageName Upgrade package name
     * @param version New version
     * @param oldVersion Old version
     * @param status Status of the upgrading
     * @param message Messages produced during upgrading process
     */
    public ReturnAppUpgradeElement postUpgradeStatus(
            String packageName,
            String version,
            String oldVersion,
            String status,
            String message) {
        ReturnAppUpgradeElement upgradeElement = new ReturnAppUpgradeElement();
        String postStatusUrl = XMediaApiUtil.getAppUpgradePostStatusAPIAddress();

        if (TextUtils.isEmpty(postStatusUrl)) {
            APILogUtil.e(TAG, "getAppUpgradePostStatusAPIAddress fail");
            return upgradeElement;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            json.put("packageName", packageName);
            json.put("version", version);
            json.put("oldVersion", oldVersion);
            json.put("status", status);
            // The message argument is sent under the key "errorMessage", so the server's field
            // name is not the parameter name.
            json.put("errorMessage", message);
            byte[] returnByte = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(postStatusUrl,
                json.toString().getBytes());
            if (returnByte == null) {
                APILogUtil.e(TAG, "post upgrade status fail.");
                return upgradeElement;
            }
            XMediaJsonParser jsonPaser = new XMediaJsonParser();
            upgradeElement = jsonPaser.parseUpgradeReturn(returnByte);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            APILogUtil.e(TAG, errorMsg);
        }
        return upgradeElement;
    }

}
