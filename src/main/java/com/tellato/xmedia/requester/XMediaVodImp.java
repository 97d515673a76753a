/*
 * Wraps a set of video, menu, playlist, filter and history endpoints as blocking JSON-over-POST
 * calls, and each call returns a ReturnDefaultElement. Every method takes the same path. It looks
 * up the endpoint address from XMediaApiUtil and builds a JSON body that starts with the device
 * MAC from XMediaAPIManager, followed by the method's own fields. It posts that body through a
 * fresh XMediaHttpUtil carrying the static XMediaApiUtil.sUserToken, then hands any non-null
 * response bytes to a fresh XMediaJsonParser. If the address is empty, the response is null or a
 * JSONException occurs, the method logs under TAG and returns a newly built, unparsed
 * ReturnDefaultElement instead.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state beyond the constant tag. Each call builds its own body, HTTP helper and
 * parser, so nothing carries over between calls on this class itself. Only the static token and
 * the address getters link one call to the next.
 */
public class XMediaVodImp {

    /**
     * Public constant used as the tag of every error line this class writes through APILogUtil.e.
     */
    public static final String TAG = "XMediaVodImp";

    /**
     * Posts mac, mediaType and categoryId to the category-list address. A missing address, a null
     * response and a JSON error each end in the default element below rather than an exception. A
     * caller can tell failure from success only by inspecting the returned element's contents.
     */
    public ReturnDefaultElement queryCategoryList(String mediaType, String categoryID) {
        // Created before any work so that each failure path below has a non-null element to
        // return. The success path discards it and returns the parser's element instead.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getCategoryListAPIAddress();
        // TextUtils.isEmpty is true for both null and "", so an unset address skips building and
        // sending the request entirely.
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The MAC is fetched through XMediaAPIManager on every call rather than kept in a
                // field of this class.
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("mediaType", mediaType);
                // In Android's org.json, putting a null String value removes the key instead of
                // writing JSON null. A null categoryID therefore yields a body holding only mac
                // and mediaType.
                jsonObject.put("categoryId", categoryID);
                // The token is read from the static XMediaApiUtil.sUserToken when this line runs,
                // so whatever it holds at that moment, including null, is what the helper gets. A
                // token set between two calls is picked up by the next request. The body is the
                // JSON text turned into bytes with String.getBytes() in the platform default
                // charset.
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                // A null array is the only failure signal checked from postJsonToServer. A
                // non-null body, even an empty one, still goes to the parser, and its element is
                // returned unchanged.
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query category list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            // Reached only when the address getter returned null or ""; the message names the
            // getter so the log shows which endpoint was unset.
            APILogUtil.e(TAG, "getCategoryListAPIAddress fail");
        }
        return result;
    }

    /**
     * Same request shape as queryCategoryList, but the first argument goes out under the key
     * "type" instead of "mediaType", and the address comes from getCategoryListByTypeAPIAddress.
     * For example, ("x", "7") posts mac, type "x" and categoryId "7".
     */
    public ReturnDefaultElement queryCategoryListByType(String type, String categoryID) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getCategoryListByTypeAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("type", type);
                jsonObject.put("categoryId", categoryID);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    // This text matches the null-response message in queryCategoryList, so the log
                    // line alone does not tell which of the two requests got no response; the
                    // address message below does differ.
                    APILogUtil.e(TAG, "query category list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getCategoryListByTypeAPIAddress fail");
        }
        return result;
    }

    /**
     * pageSize and pageNum are sent unchanged, with no range check, and categoryType goes out
     * under "mediaType". For example, (20, 1, "movie", "5") posts pageSize 20, page 1, mediaType
     * "movie" and categoryId "5". Whether pages count from 0 or 1 is decided by the server.
     */
    public ReturnDefaultElement queryCategoryContentList(int pageSize, int pageNum, String categoryType, String categoryId) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getCategoryContentListAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("pageSize", pageSize);
                // The key is "page" although the parameter is pageNum. Every method here that
                // sends a page number uses this same "page"/"pageSize" pair of keys.
                jsonObject.put("page", pageNum);
                jsonObject.put("mediaType", categoryType);
                jsonObject.put("categoryId", categoryId);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query category content list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getCategoryContentListAPIAddress fail");
        }
        return result;
    }

    /**
     * Sends the asset id under "seasonsAssetId", a key no other method here uses. The result is
     * the parser's element for the seasons response, or the empty default on any failure.
     */
    public ReturnDefaultElement queryDetailSeasons(String assetId) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getDetailSeasonsAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("seasonsAssetId", assetId);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "set Detail Seasons result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getDetailSeasonsAPIAddress fail");
        }
        return result;
    }

    /**
     * assetID goes out under the key "contentId", the same key querySimilarContentList and
     * setPlaylistRecord use for their content ids. addBrowsingHistory makes the same
     * asset-to-"contentId" mapping.
     */
    public ReturnDefaultElement queryContentDetailInfo(String assetID) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getContentDetailAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("contentId", assetID);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query content detail info fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getContentDetailAPIAddress fail");
        }
        return result;
    }

    /**
     * Works like queryCategoryContentList without a media type: it posts pageSize, page and
     * categoryId to the address from getRandomeContentListAPIAddress.
     */
    public ReturnDefaultElement queryRandomContentList(int pageSize, int pageNum, String categoryID) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getRandomeContentListAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("page", pageNum);
                jsonObject.put("categoryId", categoryID);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    // The null-response message does not name the endpoint; only the
                    // address-failure message below does.
                    APILogUtil.e(TAG, "query http list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getRandomeContentListAPIAddress fail");
        }
        return result;
    }

    /**
     * Sends only the paging pair with the MAC. The argument order is (pageSize, pageNum), the
     * reverse of querySpecialHotList. Since both are int, swapped arguments compile without
     * complaint and request a different page.
     */
    public ReturnDefaultElement querySpecialList(int pageSize, int pageNum) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getSpecialListAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("page", pageNum);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query special list result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getSpecialListAPIAddress fail");
        }
        return result;
    }

    /**
     * Adds "specialId" to the paging pair; (10, 2, "s1") asks for page 2, with 10 items per page,
     * of special "s1".
     */
    public ReturnDefaultElement querySpecialDetail(int pageSize, int pageNum, String specialID) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getSpecialDetailAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("page", pageNum);
                jsonObject.put("specialId", specialID);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query special content result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getSpecialDetailAPIAddress fail");
        }
        return result;
    }

    /**
     * 根据最后一级栏目Id查询推荐云海报
     */
    public ReturnDefaultElement queryRecommendListByCategoryID(String categoryId) {
        // The address comes from getRecommendByPositionIDAPIAddress, while the only identifier
        // sent is categoryId. Changing what that getter returns changes which endpoint receives
        // the category id.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getRecommendByPositionIDAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("categoryId", categoryId);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query recommend list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getRecommendByPositionIDAPIAddress fail");
        }
        return result;
    }

    /**
     * Unlike the other paged methods, the id comes first and the paging values follow as
     * (pageSize, pageNumber). They still go out as "pageSize" and "page".
     */
    public ReturnDefaultElement querySimilarContentList(String contentId, int pageSize, int pageNumber) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getRecommendSimilarAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("contentId", contentId);
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("page", pageNumber);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query similar content list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getRecommendSimilarAPIAddress fail");
        }
        return result;
    }

    /**
     * Takes (pageNum, pageSize), the reverse of querySpecialList. Passing (1, 20) here requests
     * page 1 with 20 items, while the same pair passed to querySpecialList requests page 20 with 1
     * item.
     */
    public ReturnDefaultElement querySpecialHotList(int pageNum, int pageSize) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getSpecialHotListAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("page", pageNum);
                jsonObject.put("pageSize", pageSize);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query special hot list result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getSpecialHotListAPIAddress fail");
        }
        return result;
    }

    // 1️⃣ 获取菜单列表
    public ReturnDefaultElement queryMenuList(int parentId, String language, String menuType, boolean isAllContent) {
        // parentId goes out under "menuId", menuType under "type", and isAllContent as the boolean
        // "isRequiredChildNode". The int and boolean are written as a JSON number and a JSON
        // boolean, not strings. For example, (0, "en", "home", true) posts menuId 0, language
        // "en", type "home" and isRequiredChildNode true.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getHomeMenuAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("menuId", parentId);
                jsonObject.put("language", language);
                jsonObject.put("type", menuType);
                jsonObject.put("isRequiredChildNode", isAllContent);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query menu list result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getHomeMenuAPIAddress fail");
        }
        return result;
    }

    // 2️⃣ 获取菜单推荐列表
    public ReturnDefaultElement queryMenuRecommends(int menuId) {
        // menuId is an int here, but addMenuClickRecord takes the menu id as a String. The same id
        // therefore reaches the server as a JSON number from this method and as a JSON string from
        // that one.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getHomeMenuRecommendAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("menuId", menuId);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query menu recommend list result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getHomeMenuRecommendAPIAddress fail");
        }
        return result;
    }

    // 3️⃣ 设置播放列表记录
    public ReturnDefaultElement setPlaylistRecord(String contentId, String assetId, String type, String action, String reservationTime) {
        // Sends all five arguments plus the MAC. Any argument passed as null is dropped from the
        // body by JSONObject.put rather than sent as JSON null, so a record without a reservation
        // time simply lacks that key.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getPlayListRecordAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("type", type);
                jsonObject.put("contentId", contentId);
                jsonObject.put("assetId", assetId);
                jsonObject.put("action", action);
                jsonObject.put("reservationTime", reservationTime);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "set play list record fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            // The address-failure message appends type, so the log shows which record type was
            // being written when the address was missing.
            APILogUtil.e(TAG, "getPlayListRecordAPIAddress fail " + type);
        }
        return result;
    }

    // 4️⃣ 查询播放列表内容
    public ReturnDefaultElement queryPlayContentList(String type, int pageSize, int pageNum) {
        // Paged listing filtered by type. Like the other paged methods, it passes the numbers
        // through unchecked and returns the empty default on any failure.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getPlayListContentAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("page", pageNum);
                jsonObject.put("type", type);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "get play list content result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getPlayListContentAPIAddress fail");
        }
        return result;
    }


    // 5️⃣ 查询是否已预约
    public ReturnDefaultElement isPlaylistReservation(String assetId, String type) {
        // Sends assetId and type but no contentId, so the server answers the reservation question
        // by asset and type alone. The answer is whatever the parser extracts from the response.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getIsPlaylistReservationAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("type", type);
                jsonObject.put("assetId", assetId);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "get isPlaylistReservation fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getIsPlaylistReservationAPIAddress fail " + type);
        }
        return result;
    }

    // 6️⃣ 设置预约时间
    public ReturnDefaultElement setPlayListReservationTime(String contentId, String assetId, String type, String reservationTime) {
        // Builds the same body as setPlaylistRecord minus the "action" field and posts it to the
        // separate address from getPlayListReserveTimeAPIAddress.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getPlayListReserveTimeAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("type", type);
                jsonObject.put("contentId", contentId);
                jsonObject.put("assetId", assetId);
                jsonObject.put("reservationTime", reservationTime);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "set play list time result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getPlayListReserveTimeAPIAddress fail");
        }
        return result;
    }


    // 7️⃣ 获取筛选分组
    public ReturnDefaultElement getFilterGroup() {
        // The body holds only the MAC, so apart from the token header the response can depend on
        // nothing but the device identity.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getFilterGroupAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "get http result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getFilterGroupAPIAddress fail");
        }
        return result;
    }

    // 8️⃣ 按筛选条件查询内容
    public ReturnDefaultElement getFilterContents(String categoryIds, String labelIds, int pageNum, int pageSize) {
        // categoryIds and labelIds are sent as single strings exactly as given, so any joining of
        // several ids into one string is up to the caller. The paging arguments come as (pageNum,
        // pageSize), the same order as querySpecialHotList.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getFilterContentsAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("categoryIds", categoryIds);
                jsonObject.put("labelIds", labelIds);
                jsonObject.put("page", pageNum);
                jsonObject.put("pageSize", pageSize);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    // Same wording as the null-response message in getFilterGroup; the
                    // address-failure message below is the one that names this endpoint.
                    APILogUtil.e(TAG, "get http result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getFilterContentsAPIAddress fail");
        }
        return result;
    }

    // 9️⃣ 添加推荐内容
    public ReturnDefaultElement addRecommendContent(String menuId, String recommendId, String title, String url, String posterUrl, String type) {
        // Uses early returns instead of nested blocks: an empty address or a JSON error each
        // return the default at once. The request is made only after the whole body has been
        // built.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getAddRecommendContentAPIAddress();
        // The check is inverted compared with the nested methods, and type is appended so the log
        // shows which kind of recommendation was being added.
        if (TextUtils.isEmpty(requestUrl)) {
            APILogUtil.e(TAG, "getAddRecommendContentAPIAddress fail " + type);
            return result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("type", type);
            jsonObject.put("menuId", menuId);
            jsonObject.put("recommendId", recommendId);
            jsonObject.put("url", url);
            jsonObject.put("title", title);
            jsonObject.put("posterUrl", posterUrl);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }
        // This post sits outside the try, so the handler above covers only building the body. An
        // exception from the HTTP helper or the parser reaches the caller here, just as it does
        // from inside the nested methods, whose handlers also catch only JSONException.
        byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
        if (req_result != null) {
            return new XMediaJsonParser().parse(req_result);
        } else {
            APILogUtil.e(TAG, "addRecommendContent fail");
        }
        return result;
    }

    // 🔟 评分
    public ReturnDefaultElement rate(String rating, String contentId, String type) {
        // Same early-return layout as addRecommendContent. The rating string goes out under the
        // key "rate", and type is appended to the address-failure log.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getRateAPIAddress();
        if (TextUtils.isEmpty(requestUrl)) {
            APILogUtil.e(TAG, "getRateAPIAddress fail " + type);
            return result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("type", type);
            jsonObject.put("contentId", contentId);
            jsonObject.put("rate", rating);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }
        byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
        if (req_result != null) {
            return new XMediaJsonParser().parse(req_result);
        } else {
            APILogUtil.e(TAG, "rate fail");
        }
        return result;
    }

    // 1️⃣1️⃣ 查询浏览历史
    public ReturnDefaultElement queryBrowsingHistory(String originId, int pageSize) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        // The address is derived from originId, so this method fails when the getter yields null
        // or "" for that origin, and it logs originId for diagnosis. Only the page size is sent,
        // with no page number.
        String requestUrl = XMediaApiUtil.getBrowsingHistoryAPIAddress(originId);
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("pageSize", pageSize);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "query browsing history fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getBrowsingHistoryAPIAddress fail " + originId);
        }
        return result;
    }

    // 1️⃣2️⃣ 添加浏览历史
    public ReturnDefaultElement addBrowsingHistory(String assetId, String originId) {
        ReturnDefaultElement result = new ReturnDefaultElement();
        // As in queryBrowsingHistory, the address depends on originId. assetId goes out under
        // "contentId", and the terminal type is read from XMediaAPIManager through a second
        // newInstance() call next to the MAC.
        String requestUrl = XMediaApiUtil.getAddBrowsingHistoryAPIAddress(originId);
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("contentId", assetId);
                jsonObject.put("terminalType", XMediaAPIManager.newInstance().getDeviceType());
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "add browsing history fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getAddBrowsingHistoryAPIAddress fail " + originId);
        }
        return result;
    }

    // 1️⃣3️⃣ 添加菜单点击记录
    public ReturnDefaultElement addMenuClickRecord(String menuId) {
        // menuId is a String here and is sent as a JSON string. A null menuId removes the key, so
        // only the MAC is posted.
        ReturnDefaultElement result = new ReturnDefaultElement();
        String requestUrl = XMediaApiUtil.getMenuClickRecordAPIAddress();
        if (!TextUtils.isEmpty(requestUrl)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                jsonObject.put("menuId", menuId);
                byte[] req_result = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                        .postJsonToServer(requestUrl, jsonObject.toString().getBytes());
                if (req_result != null) {
                    return new XMediaJsonParser().parse(req_result);
                } else {
                    APILogUtil.e(TAG, "add menu click record result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMenuClickRecordAPIAddress fail");
        }
        return result;
    }

}
