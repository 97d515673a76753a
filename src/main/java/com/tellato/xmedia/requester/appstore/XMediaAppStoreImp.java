/*
 * Gives the app store one blocking method per endpoint: each looks up its address in
 * XMediaApiUtil, builds a JSONObject that starts with the device MAC, posts it with the shared
 * static XMediaApiUtil.sUserToken and passes the reply bytes to XMediaJsonParser.parseAppStoreRel.
 * All eight methods return the same ReturnAppStoreElement type, so what its contents mean depends
 * on which endpoint answered. Nothing is kept between calls. Empty addresses, missing replies and
 * JSON errors are logged through APILogUtil and answered with an untouched element rather than
 * thrown.
 */
package com.tellato.xmedia.requester.appstore;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.appstore.ReturnAppStoreElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaAppStoreImp
{
    public static final String TAG = "XMediaAppStoreImp";

    /**
     * Asks for the categories under retrieveCategoryId, which is sent as a number under the key
     * categoryId.
     */
    public ReturnAppStoreElement queryAppStoreCategories(int retrieveCategoryId)
    {
        // Returned unchanged from every early exit, so callers receive this element rather than
        // null on those paths.
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreCategoriesAPIAddress();
        // A null or empty address stops the call before any network work.
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "queryAppCategories fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            // A null MAC is dropped from the body by JSONObject.put rather than sent as JSON null.
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("categoryId", retrieveCategoryId);
            String request_str = j.toString();

            // The token is read at call time, so a token changed elsewhere takes effect on the
            // next request.
            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] req = client.postJsonToServer(url, request_str.getBytes());

            // A null reply means no body came back, so the parser is not called.
            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore categories result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            // The parser's result replaces the placeholder and is returned as built.
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            // Only logged; control falls through to the final return with the untouched element.
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Sends menuId as a number; getAppStoreHome sends an identical body to a different address.
     */
    public ReturnAppStoreElement queryMenuList(int menuId)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreMenusAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAppStoreMenusAPIAddress fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("menuId", menuId);
            String request_str = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, request_str.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "query menu list result fail");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Pages through one category with sorting. For example (5, 2, 30, …) posts "categoryId":5,
     * "page":2 and "pageSize":30; sortType is passed through under its own name, sortCriteria is
     * renamed to sortRule, and either is omitted if null.
     */
    public ReturnAppStoreElement queryAppStoreList(int category, int retrievePage, int retrieveLen,
        String sortType, String sortCriteria)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreListAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "queryAppStoreList fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("categoryId", category);
            j.put("page", retrievePage);
            j.put("pageSize", retrieveLen);
            j.put("sortType", sortType);
            j.put("sortRule", sortCriteria);
            String postData = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, postData.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore list result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Uses the same body as queryMenuList but posts it to the home endpoint.
     */
    public ReturnAppStoreElement getAppStoreHome(int menuId)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreHomeAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAppStoreHomeAPIAddress fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("menuId", menuId);
            String postData = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, postData.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore home info result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Sends only the keyword and MAC, with no paging fields; a null kw is dropped, leaving a body
     * that holds only the MAC.
     */
    public ReturnAppStoreElement search(String kw)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreSearchAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAppStoreSearchAPIAddress fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("keyword", kw);
            String postData = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, postData.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore search result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Here categoryId is a String, so it is sent quoted, for example "12" rather than 12 as in
     * queryAppStoreList; pageNo is renamed to page.
     */
    public ReturnAppStoreElement searchByCategoryId(String kw, String categoryId, int pageNo,
        int pageSize)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreSearchByCategoryIdAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAppStoreSearchByCategoryIdAPIAddress fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("keyword", kw);
            j.put("categoryId", categoryId);
            j.put("page", pageNo);
            j.put("pageSize", pageSize);
            String postData = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, postData.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore search by categoryId result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Sends appId as a number; getAppInfo builds the same body and differs only in the endpoint.
     */
    public ReturnAppStoreElement getDownloadUrl(int appId)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreDownloadUrlAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAppStoreDownloadUrlAPIAddress fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("appId", appId);
            String postData = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, postData.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore download url result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Same request as getDownloadUrl, sent to the app info address instead.
     */
    public ReturnAppStoreElement getAppInfo(int appId)
    {
        ReturnAppStoreElement result = new ReturnAppStoreElement();

        String url = XMediaApiUtil.getAppStoreAppInfoAPIAddress();
        if (TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG, "getAppStoreAppInfoAPIAddress fail");
            return result;
        }

        JSONObject j = new JSONObject();

        try
        {
            j.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            j.put("appId", appId);
            String postData = j.toString();

            XMediaHttpUtil client = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
            byte[] req = client.postJsonToServer(url, postData.getBytes());

            if (null == req)
            {
                APILogUtil.e(TAG, "get appstore detail info result fail.");
                return result;
            }

            XMediaJsonParser p = new XMediaJsonParser();
            result = p.parseAppStoreRel(req);
            return result;
        } catch (JSONException e)
        {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }
}
