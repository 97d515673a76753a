/*
 * Sends the user's favorite, play-history and thumbs-up actions to the media server and parses
 * each reply into a ReturnRecordElement. Every public method follows one shape: resolve an
 * endpoint through XMediaApiUtil, build a JSON body, POST it with XMediaHttpUtil carrying the
 * static XMediaApiUtil.sUserToken, and pass non-null response bytes to
 * XMediaJsonParser.parseRecordReturn. The play-history and thumbs-up requests also attach the
 * device MAC from XMediaAPIManager, while the favorites requests do not. On an empty endpoint, a
 * null response or a JSONException, the method logs a message under TAG and returns a newly
 * constructed element instead of null.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaRecordImp {
    public static final String TAG = "XMediaRecordImp";

    /**
     * Adds or removes a favorite; the int action is not validated here and goes into the body as a
     * JSON number, so the meaning of each value is decided outside this class.
     */
    public ReturnRecordElement actionFavorites(String assetId, String type, int action) {

        // Fallback result for every failure path; it is replaced by the parsed element only when
        // the server returns bytes.
        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getFavorityAddAPIAddress();
        // TextUtils.isEmpty is true for both null and an empty string, so an unconfigured endpoint
        // skips the request entirely and only the failure text is logged.
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key rather than writing JSON null,
                // so a null assetId or type is simply absent from the body.
                body.put("assetId", assetId);
                body.put("type", type);
                body.put("action", action);

                // The body is encoded with String.getBytes(), which uses the platform default
                // charset (UTF-8 on Android), and the token is read from the static field at call
                // time, so a change to it applies to the next request.
                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                // A null byte array is treated as a transport failure; the parser is only reached
                // with real response data.
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    // strUrl is reused as the log message from here on, so the endpoint address
                    // itself is not what gets logged on failure.
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                // Any JSONException raised inside the try block ends up here; the message is built
                // by StringUtils on an "Exception:" prefix.
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getFavority2AddAPIAddress fail";
        }
        // Reached only on failure, since every successful parse returns earlier, so this one log
        // call covers all three failure causes.
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * Records one playback position; all seven values are sent as strings, including playProgress,
     * so any formatting of the progress value must be done before this call.
     */
    public ReturnRecordElement addPlayHistory(String assetId, String type, String playId, String playName,
                                              String playSort, String playProgress, String seasonsAssetId) {

        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getPlayRecordAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                // Play-history requests carry the device MAC alongside the user token; the
                // favorites requests above send no MAC.
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                body.put("assetId", assetId);
                body.put("type", type);
                body.put("playId", playId);
                body.put("playName", playName);
                body.put("playSort", playSort);
                body.put("playProgress", playProgress);
                body.put("seasonsAssetId", seasonsAssetId);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getPlayRecord2APIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * Bulk delete by type; assetIds is a single string, so a list of ids must already be joined
     * into whatever form the server accepts.
     */
    public ReturnRecordElement deleteAllFavoritesHistory(String type, String assetIds) {

        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getDeleteAllFavoritesHistoryAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("type", type);
                body.put("assetIds", assetIds);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getDeleteAllFavoritesHistoryAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * Deletes play-history entries for this device; actionType is forwarded verbatim under its own
     * key.
     */
    public ReturnRecordElement deletePlayHistoryList(String assetId, String type, String actionType) {

        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getPlayRecordDelAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                body.put("assetId", assetId);
                body.put("type", type);
                body.put("actionType", actionType);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getPlayRecord2DelAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * Fetches one page of favorites; page and pageSize have no range check, so zero or negative
     * values reach the server as given.
     */
    public ReturnRecordElement getFavorites(String type, int page, int pageSize) {

        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getFavorityListAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("type", type);
                body.put("page", page);
                body.put("pageSize", pageSize);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getFavority2ListAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * Same paging contract as getFavorites but against the play-record list endpoint and with the
     * device MAC added; the order of puts does not matter because JSONObject keys are unordered.
     */
    public ReturnRecordElement getPlayHistory(String type, int page, int pageSize) {

        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getPlayRecordListAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                body.put("type", type);
                body.put("pageSize", pageSize);
                body.put("page", page);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getPlayRecord2ListAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }

    /**
     * Sends a thumbs-up on an item identified by contentId rather than the assetId used by the
     * other requests.
     */
    public ReturnRecordElement thumbUp(String contentId, String type, String actionType) {
        ReturnRecordElement returnElement = new ReturnRecordElement();
        JSONObject body = null;
        String strUrl = XMediaApiUtil.getWMCommentThumbupAPIAddress();
        if (!TextUtils.isEmpty(strUrl)) {
            body = new JSONObject();
            try {
                body.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                body.put("contentId", contentId);
                body.put("type", type);
                // The actionType parameter is sent under the key "action", not "actionType" as in
                // deletePlayHistoryList.
                body.put("action", actionType);

                byte[] result = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(strUrl,
                        body.toString().getBytes());
                if (result != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    return parser.parseRecordReturn(result);
                } else {
                    strUrl = "get http result fail.";
                }
            } catch (JSONException e) {
                strUrl = StringUtils.exceptionMessage(e, new StringBuilder("Exception:"));
            }
        } else {
            strUrl = "getWMCommentThumbupAPIAddress fail";
        }
        APILogUtil.e(TAG, strUrl);
        return returnElement;
    }
}
