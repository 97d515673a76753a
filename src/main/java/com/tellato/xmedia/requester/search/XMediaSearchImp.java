/*
 * Sends search requests to a remote service and turns the replies into ReturnSearchElement
 * objects. Every public method follows the same path. It reads an endpoint address from
 * XMediaApiUtil and logs and skips the request if that address is empty. Otherwise it builds a
 * JSON body that starts with the device MAC from XMediaAPIManager and adds the method's own
 * arguments, POSTs it through an XMediaHttpUtil built with the shared static
 * XMediaApiUtil.sUserToken, and passes any non-null reply bytes to
 * XMediaJsonParser.parseSearchReturn. The class holds no instance state, so calls need no set
 * order, but each one reads the token as it stands at that moment.
 */
package com.tellato.xmedia.requester.search;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.search.ReturnSearchElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaSearchImp {
	
    /**
     * Log tag passed to every APILogUtil.e call in this class, so all failures from these requests
     * share one tag.
     */
    public static final String TAG = "XMediaGlobalSearchImp";
    
    public XMediaSearchImp() {
    }
    /**
     * 获取搜索标签
     * 
     * <p>方法描述：Gets the search labels.</p>
     * 
     * @return the search labels
     */
    public ReturnSearchElement getSearchLabels() {
        // Default result, returned unchanged when the address is empty, the server gives back null
        // bytes, or building the JSON body throws, so a failed call still hands the caller a
        // non-null element.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getGlobalSearchLabelAPIAddress();
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one skips
        // the network call and only logs.
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                // On Android's org.json, putting a null value removes the key, so a null MAC means
                // the body goes out without a "mac" field instead of failing.
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // A new requester is built for every call, carrying the token read from the static
                // field right now; a token changed later only affects later calls.
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                // String.getBytes() with no charset uses the platform default, which on Android is
                // UTF-8.
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                // Only a null reply counts as failure here; a non-null body, even one the server
                // meant as an error, goes straight to the parser.
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "global search label fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchLabelAPIAddress fail");
        }
        return result;
    }
    
    /**
     * 全局搜索
     * 
     * <p>方法描述：根据搜索词汇进行模糊搜索全局资源</p>
     * 
     * @param type
     *            : String，搜索的视频类别
     * @param pageSize
     *            : int，每页数量
     * @param page
     *            : int，搜索页码
     * @param keyword
     *            : String，搜索文字
     * @param terminalType
     *            : String，终端类型
     * @return ReturnSearchElement
     */
    public ReturnSearchElement search(String type, int pageSize, int page,
            String keyword, String terminalType) {
        // Same request flow as the label lookup, but with five caller fields added after the MAC.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getGlobalSearchAPIAddress();
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // For example, search("movie", 20, 1, "abc", "tv") sends type "movie", pageSize
                // 20, page 1, keyword "abc" and terminalType "tv". The two ints go out as JSON
                // numbers, not strings.
                jsonObj.put("type", type);
                jsonObj.put("pageSize", pageSize);
                jsonObj.put("page", page);
                // The keyword is sent as given, with no trimming or empty check, so an empty
                // keyword still makes a request.
                jsonObj.put("keyword", keyword);
                jsonObj.put("terminalType", terminalType);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "global search fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchAPIAddress fail");
        }
        return result;
    }
    
    /**
     * 按标签分类搜索
     * 
     * <p>方法描述：根据搜索词汇和标签id获取数据</p>
     * 
     * @param keyword
     *            搜索词汇
     * @param labelId
     *            标签id
     * @return ReturnSearchElement
     */
    public ReturnSearchElement search(String keyword,
            String labelId) {

        // Unlike the other methods, this one has no early return inside the try; success and
        // failure both reach the single return at the end, with the same result either way.
        ReturnSearchElement searchLabel = new ReturnSearchElement();
        String url = XMediaApiUtil.getGlobalSearchByLabelAPIAddress();
        // 判断url是否为空
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // A null keyword or labelId drops that key from the body.
                jsonObj.put("keyword", keyword);
                jsonObj.put("labelId", labelId);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                // 进行请求
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    searchLabel = parser.parseSearchReturn(response);
                } else {
                    APILogUtil.e(TAG, "global search by label fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchByLabelAPIAddress fail");
        }
        return searchLabel;
    }
    
    /**
     * 获取搜索热词标签
     * 
     * <p>方法描述：获取搜索热词标签或热词组标签</p>
     * 
     * @param type
     *            : String, 搜索的视频类别
     * @param all
     *            : boolean, true取热词标签，false取热词组标签
     * @return ReturnSearchElement
     */
    public ReturnSearchElement getHotLabels(String type, boolean all) {
        // Default element returned when the chosen address is empty, the reply is null, or the
        // JSON step throws.
        ReturnSearchElement result = new ReturnSearchElement();
        String url;
        // The flag only picks the endpoint: true uses the hot-label address, false the group-label
        // address. Both get the same body of MAC plus type.
        if (all) {
            url = XMediaApiUtil.getHotLabelsAPIAddress();
        } else {
            url = XMediaApiUtil.getGroupLabelsAPIAddress();
        }
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // The same type value goes to whichever endpoint was picked above.
                jsonObj.put("type", type);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "get queryGroupLabels result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getGroupLabels fail");
        }
        return result;
    }

    /**
     * 获取搜索历史热词列表
     * 
     * <p>方法描述：获取历史热词列表</p>
     * 
     * @param type
     *            : String, 搜索类别
     * @param page
     *            : int，页码
     * @param pageSize
     *            : int，每页条数
     * @return ReturnSearchElement
     */
    public ReturnSearchElement getHotSearchList(String type, int page,
            int pageSize) {
        // The parameters run type, page, pageSize here, but pageSize, page in getSearchHistory, so
        // two int arguments swapped by a caller compile without error and send the wrong values.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getHotSearchListAPIAddress();
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // For example, getHotSearchList("all", 2, 10) sends page 2 and pageSize 10 with
                // type "all".
                jsonObj.put("type", type);
                jsonObj.put("page", page);
                jsonObj.put("pageSize", pageSize);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "getHotSearchList result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getHotSearchListAPIAddress fail");
        }
        return result;
    }

    /**
     * 用户删除历史记录
     * 
     * <p>方法描述：删除所有的搜索记录</p>
     * 
     * @return ReturnSearchElement
     */
    public ReturnSearchElement deleteSearchHistory() {
        // Takes no arguments; the body carries only the MAC, and the token goes with the
        // requester.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getDeleteSearchHistoryAPIAddress();
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                // Nothing in the body narrows which history is removed beyond this MAC.
                jsonObj.put("mac", mac);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "getDeleteSearchHistoryAPIAddress result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getDeleteSearchHistoryAPIAddress fail");
        }
        return result;
    }
    
    /**
     * 获取用户搜索历史列表
     * 
     * <p>方法描述：获取用户搜索历史列表</p>
     * 
     * @param pageSize
     *            : int，每页条数
     * @param page
     *            : int，页码
     * @return ReturnSearchElement
     */
    public ReturnSearchElement getSearchHistory(int pageSize, int page) {
        // Here pageSize comes before page, the reverse of getHotSearchList.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getSearchHistoryAPIAddress();
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // For example, getSearchHistory(10, 1) sends pageSize 10 and page 1; the key
                // names, not their order, tell the server which is which.
                jsonObj.put("pageSize", pageSize);
                jsonObj.put("page", page);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "getSearchHistory result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getSearchHistory fail");
        }
        return result;
    }

    /**
     * 上传用户搜索历史记录
     * 
     * <p>方法描述：上传用户搜索历史记录</p>
     * 
     * @param type
     *            : String，搜索资源类型
     * @param keyword
     *            : String，关键字
     * @param assetId
     *            : String，资产ID
     * @return ReturnSearchElement
     */
    public ReturnSearchElement reportSearchLog(String type, String keyword,
            String assetId) {
        // Reports one search event through the same request flow and returns the parsed reply.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getReportSearchLogAPIAddress();
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // All three fields are strings, and any null among them removes that key from the
                // body.
                jsonObj.put("type", type);
                jsonObj.put("keyword", keyword);
                // assetId is sent as a string, not converted to a number.
                jsonObj.put("assetId", assetId);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "reportSearchLog result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getReportSearchLogAPIAddress fail");
        }
        return result;
    }

    /**
     * 特定搜索
     * 
     * <p>方法描述：在指定栏目搜索</p>
     * 
     * @param specificType
     *            : String，搜索的视频类别
     * @param pageSize
     *            : int，每页数量
     * @param page
     *            : int，搜索页码
     * @param keyword
     *            : String，搜索文字
     * @return ReturnSearchElement
     */
    public ReturnSearchElement searchSpecific(String specificType,
            int pageSize, int page, String keyword) {
        // Default element, kept when any step below fails.
        ReturnSearchElement result = new ReturnSearchElement();
        String url = XMediaApiUtil.getGlobalSearchSpecificAPIAddress();
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObj = new JSONObject();
            try {
                String mac = XMediaAPIManager.newInstance().getDeviceMac();
                jsonObj.put("mac", mac);
                // The category goes under the key "specificType", not "type" as in the global
                // search, and no terminalType is sent. A maintainer moving fields between the two
                // search methods must keep these key names.
                jsonObj.put("specificType", specificType);
                jsonObj.put("pageSize", pageSize);
                // For example, searchSpecific("news", 15, 3, "x") sends specificType "news",
                // pageSize 15, page 3 and keyword "x".
                jsonObj.put("page", page);
                jsonObj.put("keyword", keyword);
                XMediaHttpUtil requester = new XMediaHttpUtil(
                        XMediaApiUtil.sUserToken);
                byte[] response = requester.postJsonToServer(url,
                        jsonObj.toString().getBytes());
                if (null != response) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    result = parser.parseSearchReturn(response);
                    return result;
                } else {
                    APILogUtil.e(TAG, "global specific search fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchSpecificAPIAddress fail");
        }
        return result;
    }
    
}
