/*
 * Wraps the server endpoints for graphic content and its comments: praising, adding, deleting and
 * reading comments, and fetching graphic details and paged graphic lists. Each public method
 * follows the same synchronous path. It looks up the endpoint URL from XMediaApiUtil and builds a
 * JSON body that starts with the device MAC. It then POSTs that body through an XMediaHttpUtil
 * that carries the static XMediaApiUtil.sUserToken, and hands the response bytes to
 * XMediaJsonParser.parseGraphicReturn. If anything fails before parsing, the method returns a
 * freshly constructed ReturnGraphicElement, so callers get the same type whether or not the
 * request went through.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnGraphicElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields besides the tag, so one instance can serve any number of calls. Each method
 * waits for the POST result before returning.
 */
public class XMediaGraphicImp {
    /**
     * Log tag passed to every APILogUtil.e call in this class.
     */
    public static final String TAG = "XMediaGraphicImp";

    /**
     * Sends a praise action for a content item or one of its comments. The action goes into the
     * body as a JSON number; the other arguments go in as strings.
     */
    public ReturnGraphicElement actionPraise(String contentId, String type, String commentId,
            int action) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getActionPraiseApiAdreess();
        // Checked before the body is built, so a missing endpoint costs no MAC lookup and no
        // network call. TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getActionPraiseApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // org.json's put removes the key when the value is null, so a null contentId, type or
            // commentId is left out of the body rather than sent as JSON null.
            innerObject.put("contentId", contentId);
            innerObject.put("type", type);
            innerObject.put("commentId", commentId);
            innerObject.put("action", action);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        // The static token is read here on every call, so a token assigned later applies only to
        // requests built after it.
        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        // getBytes() with no charset uses the platform default, which on Android is UTF-8.
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        // A null result is the only failure signal checked. The caller gets the empty element with
        // no error detail and cannot tell this case apart from a missing URL.
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        // The parser's result replaces the placeholder, so what is returned from here on is
        // whatever parseGraphicReturn builds from the raw bytes.
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

    /**
     * The body keys differ from the parameter names, and the server sees only the keys. contentId
     * is sent as assetId, targetcommentId as sort, content as comment and fromUserId as
     * targetMemberId.
     */
    public ReturnGraphicElement addComment(String contentId, String type, int targetcommentId,
            String content, String fromUserId) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getAddCommentApiAdreess();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getAddCommentApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            innerObject.put("assetId", contentId);
            innerObject.put("type", type);
            // targetcommentId is an int, so it goes out as a JSON number, for example "sort":5,
            // not as a string.
            innerObject.put("sort", targetcommentId);
            innerObject.put("comment", content);
            innerObject.put("targetMemberId", fromUserId);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

    /**
     * The body holds only the MAC and commentAssetId. A null id leaves just the MAC in the
     * request.
     */
    public ReturnGraphicElement deleteComment(String commentAssetId) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getDeleteCommentApiAdreess();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getDeleteCommentApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            innerObject.put("commentAssetId", commentAssetId);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

    /**
     * Builds the same body as deleteComment; only the endpoint from XMediaApiUtil differs, so the
     * server decides which operation takes place.
     */
    public ReturnGraphicElement getCommentDetail(String commentAssetId) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getCommentDetailApiAdreess();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getCommentDetailApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            innerObject.put("commentAssetId", commentAssetId);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

    /**
     * The paging values are sent unchanged, with no range check here. For example, pageindex 2 and
     * size 20 give "page":2,"pageSize":20, and zero or negative values also reach the server.
     */
    public ReturnGraphicElement getContentCommentList(String contentId, String type, int sortype,
            int pageindex, int size) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getContentCommentListApiAdreess();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getContentCommentListApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            innerObject.put("assetId", contentId);
            innerObject.put("sort", sortype);
            innerObject.put("page", pageindex);
            innerObject.put("pageSize", size);
            // The key order inside JSONObject has no effect on the server, because the body is
            // parsed by key name.
            innerObject.put("type", type);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

    /**
     * Fetches one graphic by id. A null graphicId drops the key, as with the other string fields,
     * leaving only the MAC in the body.
     */
    public ReturnGraphicElement getGraphicDetail(String graphicId) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getGraphicDetailApiAdreess();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getGraphicDetailApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            innerObject.put("graphicId", graphicId);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

    /**
     * The only method here that sends no item id; the body is the MAC plus page and pageSize.
     */
    public ReturnGraphicElement getGraphicList(int pageindex, int size) {
        ReturnGraphicElement ret = new ReturnGraphicElement();

        String url = XMediaApiUtil.getGraphicListApiAdreess();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getGraphicListApiAdreess fail");
            return ret;
        }

        JSONObject innerObject = new JSONObject();
        try {
            innerObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            innerObject.put("page", pageindex);
            innerObject.put("pageSize", size);
        } catch (JSONException e) {
            String strError = "Exception:" + e.toString();
            APILogUtil.e(TAG, strError);

            return ret;
        }

        String keyStr = innerObject.toString();

        XMediaHttpUtil hu = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] httpRet = hu.postJsonToServer(url, keyStr.getBytes());
        if (httpRet == null) {
            APILogUtil.e(TAG, "get http result fail.");
            return ret;
        }

        XMediaJsonParser js = new XMediaJsonParser();
        // Shares the same response parser as every other method in this class, so all results use
        // one ReturnGraphicElement shape.
        ret = js.parseGraphicReturn(httpRet);

        return ret;
    }

}
