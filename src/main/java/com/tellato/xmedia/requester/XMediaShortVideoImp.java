/*
 * Wraps each short-video endpoint in one blocking method that builds a JSON body, posts it with
 * the shared user token and passes the raw reply to XMediaJsonParser.parseShortVideoReturn. Each
 * JSON method follows the same path: look up the endpoint address in XMediaApiUtil, stop early if
 * it is empty, put the device MAC plus the call's own fields into a JSONObject, send it, then
 * parse the bytes. Instances hold no state; the only shared state is the static
 * XMediaApiUtil.sUserToken, read at each call, so a token changed elsewhere is used by the next
 * request. Empty addresses, missing replies and JSON errors are logged and answered with an
 * untouched ReturnShortVideoElement rather than thrown.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnShortVideoElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaShortVideoImp
{
    public static final String TAG = "XMediaShortVideoImp";

    /**
     * Posts a body that carries only the device MAC to the sign endpoint and returns the parsed
     * reply.
     */
    public ReturnShortVideoElement sign()
    {
        // Created before any work so that every early exit below returns this untouched element
        // instead of null.
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getSignApiAdreess();
        // A null or empty address means no endpoint is available, so no request is attempted.
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getSignApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            // Android's JSONObject.put removes the key when the value is null, so a null MAC is
            // left out of the body rather than sent as JSON null.
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            String request_str = j.toString();

            // A new client is built for each call with the token current at this moment.
            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            // String.getBytes() encodes with the platform default charset, which on Android is
            // UTF-8.
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            // A null reply means the HTTP exchange produced no body, so parsing is skipped and the
            // untouched result is returned.
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            // The parser's return replaces the placeholder, so the caller gets whatever
            // parseShortVideoReturn builds from the reply bytes.
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            // The exception is only logged and control falls through to the final return, so a
            // caller cannot tell a JSON failure from a network one.
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Requests one page of a category. For example ("3", 1, 20) posts mac, "categoryId":"3",
     * "page":1 and "pageSize":20; the parameter pagesize becomes the JSON key pageSize.
     */
    public ReturnShortVideoElement getShortVideoList(String categoryId, int page, int pagesize)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getShortVideoListApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getShortVideoListApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("categoryId", categoryId);
            j.put("page", page);
            j.put("pageSize", pagesize);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Fetches one video by id; a null videoId is dropped from the body by put rather than sent.
     */
    public ReturnShortVideoElement getDetail(String videoId)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getDetailApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getDetailApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("videoId", videoId);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Sends the same body as getDetail, but to the auth endpoint, so the two differ only in the
     * address used.
     */
    public ReturnShortVideoElement getShortVideoAuth(String videoId)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getShortVideoAuthApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getShortVideoAuthApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("videoId", videoId);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Posts videoId and action unchanged; nothing here checks the action string, so the values it
     * may take are decided by the server.
     */
    public ReturnShortVideoElement thumbupVideo(String videoId, String action)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getthumbVideoAuthApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getthumbVideoAuthApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("videoId", videoId);
            j.put("action", action);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Asks for up to size related videos; size is sent under the key num, so ("v1", 6) posts
     * "num":6 and "videoId":"v1".
     */
    public ReturnShortVideoElement getRelated(String videoId, int size)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getRelatedApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getRelatedApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("num", size);
            j.put("videoId", videoId);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Sends the same body as getRelated to the recommendation endpoint instead.
     */
    public ReturnShortVideoElement getRecommeds(String videoId, int size)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getRecommendApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getRecommendApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("num", size);
            j.put("videoId", videoId);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Posts a video's metadata to the add endpoint. Every value is sent as a string, and three are
     * renamed: dur becomes duration, filesize becomes fileSize and videoUrl becomes playUrl.
     */
    public ReturnShortVideoElement addShortVideo(String categoryId, String videoId, String videoName, String posterUrl,
            String dur, String filesize, String videoUrl, String description)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getAddVideoApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAddVideoApiAdreess fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("categoryId", categoryId);
            j.put("videoId", videoId);
            j.put("videoName", videoName);
            j.put("posterUrl", posterUrl);
            j.put("duration", dur);
            j.put("fileSize", filesize);
            j.put("playUrl", videoUrl);
            j.put("description", description);

            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());
            if (null == req)
            {
                APILogUtil.e(TAG, "get http result fail.");
                return result;
            }
            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseShortVideoReturn(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Sends a local file by path instead of a JSON body, so there is no MAC field, no JSONObject
     * and no JSONException to catch; the reply still goes through the same parser as the JSON
     * calls.
     */
    public ReturnShortVideoElement upload(String videofileFullpath)
    {
        ReturnShortVideoElement result = new ReturnShortVideoElement();

        String url = XMediaApiUtil.getUploadApiAdreess();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getUploadApiAdreess fail");
            return result;
        }

        XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        // The path is passed to postFileToServer as given; this method does not check that the
        // file exists.
        byte[] req = client.postFileToServer(url, videofileFullpath);
        if (null == req)
        {
            APILogUtil.e(TAG, "get http result fail.");
            return result;
        }
        XMediaJsonParser p = new XMediaJsonParser();
        result = p.parseShortVideoReturn(req);
        return result;
    }

}
