/*
 * Reports the app's activation status by posting the client signature, the API address currently
 * held by XMediaAPIManager, the active time and the action, then parses the reply with the generic
 * XMediaJsonParser.parse into a ReturnDefaultElement. On a null reply or a JSONException it logs
 * the cause under TAG and returns a newly constructed element.
 */
package com.tellato.xmedia.requester;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaReportImp {
    public static final String TAG = "XMediaReportImp";

    public ReturnDefaultElement reportAppStatus(String clientSign, String activeTime, String action) {
        ReturnDefaultElement returnElement = new ReturnDefaultElement();

        JSONObject body = null;
        // Fixed address that does not come from XMediaApiUtil, so there is no empty-address branch
        // and the request is sent even when the other endpoints are unresolved.
        String strUrl = "https://v4.media-vendor.example/v1/client/active/sign";
        body = new JSONObject();
        try {
            body.put("clientSign", clientSign);
            body.put("accessApiUrl", XMediaAPIManager.newInstance().getAPIAddress());
            body.put("activeTime", activeTime);
            body.put("action", action);

            byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                    body.toString().getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                return parser.parse(result);
            } else {
                strUrl = "get http result fail.";
            }
        } catch (JSONException e) {
            // The error text comes straight from getMessage() here rather than through StringUtils
            // as in the other requesters.
            strUrl = "Exception:" + e.getMessage();
        }
        APILogUtil.e(TAG, strUrl);

        return returnElement;
    }
}
