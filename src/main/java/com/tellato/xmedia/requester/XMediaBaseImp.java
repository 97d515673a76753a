/*
 * Fetches settings and content for this device from a set of server endpoints, with one public
 * method per endpoint and every method following the same steps. Each method gets its endpoint
 * address from XMediaApiUtil and builds a JSON body holding the device MAC from XMediaAPIManager;
 * getTips, queryCustomRecommends and queryStartAnnimation also add one value from the caller. It
 * posts that body through a new XMediaHttpUtil built with the static XMediaApiUtil.sUserToken, and
 * hands any non-null reply bytes to a new XMediaJsonParser. Nothing is kept between calls: the
 * address and token are read again on each call, so both must be set before a call can reach the
 * server. On an empty address, a null reply or a JSONException, getMemberStatus, getTemplate and
 * getTenantCodeByMAC return null, and every other method returns a new, unfilled
 * ReturnDefaultElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the device MAC to the XMedia API endpoints and parses the JSON replies.
 */
public class XMediaBaseImp {

    /**
     * Log tag used by every APILogUtil.e call in this class, so all of its failure messages appear
     * under one tag.
     */
    public static final String TAG = "XMediaBaseImp";

    /**
     * Posts the device MAC to the address from getADAgreementAPIAddress and returns the parsed
     * reply. It is the reference copy of the pattern that most methods below repeat with a
     * different address getter.
     */
    public ReturnDefaultElement getADAgreement() {
        // Created before any work so that every failure path returns this empty element instead of
        // null. Only a non-null reply replaces it, so callers never need a null check here.
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getADAgreementAPIAddress();

        // TextUtils.isEmpty is true for both null and "", so an address that was never set skips
        // the request entirely and only logs below.
        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                // If getDeviceMac returns null, org.json's put removes the key instead of storing
                // null, so the body is then an empty object and still gets sent.
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                // The token is read from the static field at this moment, so a token set after
                // this line has no effect on this request. Each call builds its own
                // XMediaHttpUtil, and no helper is shared between calls.
                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                // toString gives compact JSON with the one key mac. getBytes with no charset uses
                // the platform default, which is UTF-8 on Android. The method waits here until
                // postJsonToServer returns its bytes.
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Whatever the parser returns becomes the result and replaces the empty
                    // default built above.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    // A null reply is the only failure signal checked here, and the empty default
                    // is returned as is.
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                // Only a JSONException is caught, and here it can come from put. The default
                // element is still returned. Any unchecked exception from the HTTP or parser calls
                // is not caught and reaches the caller.
                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getADAgreementAPIAddress fail");
        }
        // Reached on every path: success, empty address, null reply and caught JSONException.
        return returnDefaultElement;
    }

    /**
     * Same steps as getADAgreement against the address from getBProviderAPIAddress. The body holds
     * only the MAC, and every failure returns an empty element.
     */
    public ReturnDefaultElement getBProviderAgreement() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getBProviderAPIAddress();

        // An unset address skips the request, and only the log line below records it.
        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default. On a null reply the empty element
                    // built first is returned.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getBProviderAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same steps as getADAgreement, but the address comes from getCopyRightContentAPIAddress.
     * Failures return the empty element, never null.
     */
    public ReturnDefaultElement getCRAgreement() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getCopyRightContentAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Only a non-null reply reaches the parser. Every other path returns the
                    // element built at the top.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getCopyRightContentAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request as getADAgreement, sent to getFAQContentAPIAddress. An empty address,
     * a null reply or a JSONException all leave the result as the new, empty element.
     */
    public ReturnDefaultElement getFAQAgreement() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getFAQContentAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parser's result is returned unchanged.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getFAQContentAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getHelpLinksAPIAddress. Failures are only logged and
     * return an empty element.
     */
    public ReturnDefaultElement getHelpLinks() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getHelpLinksAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                // The token is read when the call runs, so it must be set before this method is
                // called for the request to carry it.
                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getHelpLinksAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getLinkInfoAPIAddress, with the empty-element fallback.
     */
    public ReturnDefaultElement getLinkInfo() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getLinkInfoAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default only when the server returned bytes.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getLinkInfoAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Unlike most methods here, no default element is created. An empty address, a null reply or a
     * JSONException all end in return null, so callers must check for null before using the
     * result.
     */
    public ReturnDefaultElement getMemberStatus() {
        String urlAddr = XMediaApiUtil.getMemberStatusAPIAddress();

        if (!TextUtils.isEmpty(urlAddr)) {
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                // A null reply is not logged here. Control falls through the try to the final
                // return null with no log line.
                if (response != null) {
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Returns directly from inside the try, so the null return below is reached
                    // only on failure.
                    return jsonParser.parse(response);
                }

            } catch (JSONException e) {

                // After a JSONException, control also reaches the final return null.
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMemberStatusAPIAddress fail");
        }
        // Single failure exit for the empty address, the null reply and the caught exception
        // alike.
        return null;
    }

    /**
     * Same MAC-only request pattern, using getQualitysAPIAddress. Its null-reply message names the
     * call so it can be told apart in the logs.
     */
    public ReturnDefaultElement getQualitys() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getQualitysAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply is returned. Failures keep the empty element built first.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get qualitys result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getQualitysAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getSysQualitysAPIAddress, with the empty-element
     * fallback on every failure.
     */
    public ReturnDefaultElement getSysQualitys() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getSysQualitysAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Only a non-null reply is parsed. Otherwise the empty default is returned.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getSysQualitysAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getTCPServerAPIAddress. Failures return the empty
     * element and log with their own message text.
     */
    public ReturnDefaultElement getTcpServerInfo() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getTCPServerAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default element.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get tcp server result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getTCPServerAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Like getMemberStatus, this returns null on every failure instead of an empty element, so
     * callers must check for null.
     */
    public ReturnDefaultElement getTemplate() {
        String urlAddr = XMediaApiUtil.getTemplateAPIAddress();

        if (!TextUtils.isEmpty(urlAddr)) {
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                // A null reply is not logged. It falls through to the final return null.
                if (response != null) {
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Success returns from here, so the trailing return null is the failure exit.
                    return jsonParser.parse(response);
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getTemplateAPIAddress fail");
        }
        // Reached after an empty address, a null reply or a JSONException.
        return null;
    }

    /**
     * Returns null on failure like getMemberStatus and getTemplate. Unlike those two, it logs a
     * null reply before returning.
     */
    public ReturnDefaultElement getTenantCodeByMAC() {
        String urlAddr = XMediaApiUtil.getTenantCodeByMACAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Success returns the parser's result directly.
                    return jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                    // Returns at once, so the return null at the end of the method is reached only
                    // after an empty address or a caught JSONException.
                    return null;
                }

            } catch (JSONException e) {

                // After a JSONException, control falls to the final return null.
                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getTenantCodeByMACAPIAddress fail");
        }
        return null;
    }

    /**
     * Adds the caller's position to the MAC in the body. For example, position 2 sends an object
     * with mac set to the device MAC and position set to 2. The method falls back to an empty
     * element on failure.
     */
    public ReturnDefaultElement getTips(int position) {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getTipsAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // An int is always stored, including 0 or negative values. The value is sent as
                // given, with no range check here.
                postData.put("position", position);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default. On any failure the empty element is
                    // returned.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get tips result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getTipsAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getUserAgreementAPIAddress, with the empty-element
     * fallback.
     */
    public ReturnDefaultElement getUserAgreement() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getUserAgreementAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Only a non-null reply is parsed.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getUserAgreementAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getVisitorLoginTipsInfoAPIAddress. An empty address, a
     * null reply or a JSONException returns the new, empty element.
     */
    public ReturnDefaultElement getVisterTipInfo() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getVisitorLoginTipsInfoAPIAddress();

        if (!TextUtils.isEmpty(urlAddr)) {
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default element.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getVisitorLoginTipsInfoAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getAreasAPIAddress, with the empty-element fallback.
     */
    public ReturnDefaultElement queryAreas() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getAreasAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Only a non-null reply replaces the empty default.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get areas result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getAreasAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getConfigAPIAddress. Failures return an empty element
     * and log with their own message text.
     */
    public ReturnDefaultElement queryConfig() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getConfigAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply is returned. Otherwise the element built first is returned.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get config result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getConfigAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Adds the caller's customType string to the body next to the MAC. The method falls back to an
     * empty element on failure.
     */
    public ReturnDefaultElement queryCustomRecommends(String customType) {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getCustomRecommendsAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // If customType is null, org.json's put removes the key, so the body then holds
                // only the MAC and the request is still sent.
                postData.put("customType", customType);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default only when bytes came back.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getCustomRecommendsAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getHomeRecommendsAPIAddress, with the empty-element
     * fallback.
     */
    public ReturnDefaultElement queryHomeRecommends() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getHomeRecommendsAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // Only a non-null reply is parsed.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getHomeRecommendsAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Same MAC-only request pattern, using getPhoneAreasAPIAddress. It returns an empty element on
     * every failure.
     */
    public ReturnDefaultElement queryPhoneAreaList() {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getPhoneAreasAPIAddress();

        if(!TextUtils.isEmpty(urlAddr)){
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if(response != null){
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply replaces the default element.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get areas result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:"+e.getMessage());
            }
        }else{
            APILogUtil.e(TAG, "getAreasAPIAddress fail");
        }
        return returnDefaultElement;
    }

    /**
     * Adds the caller's type string to the body next to the MAC and posts it to
     * getStartAnnimationAPIAddress. The method falls back to an empty element on failure.
     */
    public ReturnDefaultElement queryStartAnnimation(String type) {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String urlAddr = XMediaApiUtil.getStartAnnimationAPIAddress();

        if (!TextUtils.isEmpty(urlAddr)) {
            try {
                JSONObject postData = new JSONObject();
                postData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // A null type makes put remove the key, so only the MAC is sent. Any non-null
                // string is passed through as given.
                postData.put("type", type);

                XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] response = httpUtil.postJsonToServer(urlAddr, postData.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser jsonParser = new XMediaJsonParser();
                    // The parsed reply is returned. A null reply leaves the empty element built
                    // first.
                    returnDefaultElement = jsonParser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get start annimation result fail.");
                }

            } catch (JSONException e) {

                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getStartAnnimationAPIAddress fail");
        }
        // Reached on every path, so this method never returns null itself.
        return returnDefaultElement;
    }
}
