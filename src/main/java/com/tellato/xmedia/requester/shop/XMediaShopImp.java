/*
 * Wraps a remote shop service as blocking request methods that each return a ReturnShopElement:
 * categories, goods, goods details, cart, favorites, pre-orders, receiver addresses, orders,
 * purchases and refunds. Every method takes the same path. It looks up its endpoint address in
 * XMediaApiUtil, builds a JSON body holding the device MAC plus its own fields, and posts it
 * through a new XMediaHttpUtil built from the shared static XMediaApiUtil.sUserToken. It then
 * hands the reply bytes to XMediaJsonParser.parseShopReturn. That token is the only state the
 * methods share, so it must be set before any call; failures are logged and answered with a
 * default-constructed element.
 */
package com.tellato.xmedia.requester.shop;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.shop.ReturnShopElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no instance state: each method creates its own request body, HTTP helper and parser. One
 * instance can therefore be reused for any number of calls, and the calls need no particular order
 * among themselves.
 */
public class XMediaShopImp {

    /**
     * Log tag passed to APILogUtil.e for every failure message in this class, so all shop request
     * errors can be filtered under one name.
     */
    public static final String TAG = "XMediaShopImp";

    /**
     * Nothing to initialise, because each request gathers what it needs (address, MAC, token) at
     * call time.
     */
    public XMediaShopImp() {
    }

    /** 查询商店商品类别。 */
    public ReturnShopElement queryShopCategories(String pCurrentCategoryId) {
        // Created up front so that each failure path returns this default element instead of null:
        // no endpoint address, no reply bytes, or a JSON error. Callers must therefore look inside
        // the element rather than test for null.
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopCategoriesAPIAddress();
        // A null or empty address stops the method before any body is built or request sent; it
        // only logs and returns the default element.
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                // The MAC is the one field every request in this class carries, and it is fetched
                // from XMediaAPIManager again on each call rather than cached here.
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // In org.json, putting a null value removes the key, so a null category id sends a
                // body containing only the mac field.
                json.put("categoryId", pCurrentCategoryId);

                // The helper is built per call from the token as it stands at this moment, so
                // setting or replacing the token affects only later calls.
                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                // The body is the JSON text encoded with the platform default charset, which is
                // UTF-8 on Android. A null result is the only transport failure this method
                // detects; any status inside a non-null reply is left to the parser.
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    // The parsed element replaces the default one; whatever the server reported,
                    // success or error, travels inside it and is not inspected here.
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "query shop categories fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopCategoriesAPIAddress fail");
        }

        // Either the parsed reply or the untouched default element from the start of the method.
        return rse;
    }

    /**
     * 1.查询商店商品。
     */
    public ReturnShopElement queryShopGoods(String pCategoryId, String pOrderBy, int pPageSize, int pCurrentPage) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopGoodsAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                json.put("categoryId", pCategoryId);
                // The sort choice goes out under the key type. For example, queryShopGoods("5",
                // "sales", 20, 2) posts mac, categoryId "5", type "sales", pageSize 20 and page 2.
                json.put("type", pOrderBy);
                json.put("pageSize", pPageSize);
                // Both paging ints pass through unchanged with no range check, so zero or negative
                // values reach the server as given.
                json.put("page", pCurrentPage);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "query shop goods fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopGoodsAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.查询商品详情。
     */
    public ReturnShopElement queryShopGoodInfo(String pGoodId) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopGoodInfoAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The parameter is sent under goodsId, the same key used by the cart and favorites
                // calls.
                json.put("goodsId", pGoodId);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "query shop good detail fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopGoodInfoAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.查询购物车。
     */
    public ReturnShopElement queryShopCart() {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getQueryShopCartAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                // The body has no selector besides the MAC, so which cart comes back depends only
                // on that MAC and the token handed to the HTTP helper.
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    // Logged only when no reply bytes arrived; an empty cart in a successful reply
                    // is not a failure here.
                    APILogUtil.e(TAG, "query shop cart fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getQueryShopCartAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.添加购物车。
     */
    public ReturnShopElement addShopCart(String pGoodsId) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getAddShopCartAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body carries just the goods id; no quantity field is sent, so each call
                // names exactly one goods id.
                json.put("goodsId", pGoodsId);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "add shop cart fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getAddShopCartAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.删除购物车。
     */
    public ReturnShopElement deleteShopCart(String pGoodsId) {
        ReturnShopElement rse = new ReturnShopElement();
        // Same body shape as addShopCart; the two calls differ only in the endpoint address looked
        // up here.
        String api = XMediaApiUtil.getDelShopCartAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // A null goods id removes the key, leaving a body with only mac.
                json.put("goodsId", pGoodsId);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "delete shop cart fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getDelShopCartAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.查询已收藏商品。
     */
    public ReturnShopElement queryShopFavorities() {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopFavoritesAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                // As with queryShopCart, the MAC is the only field, so the list returned depends
                // on the device and the token alone.
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "query shop favorites fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopFavoritesAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.添加收藏商品。
     */
    public ReturnShopElement addShopFavorites(String pGoodsId) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getAddShopFavoritesAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Same body as addShopCart, but posted to the favorites endpoint.
                json.put("goodsId", pGoodsId);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "add shop favorites fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getAddShopFavoritesAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.取消收藏商品。
     */
    public ReturnShopElement deleteShopFavorites(String pGoodsId) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getDeleteShopFavoritesAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Same body as addShopFavorites; only the endpoint differs.
                json.put("goodsId", pGoodsId);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "delete shop favorites fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getDeleteShopFavoritesAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.生成预订单。
     */
    public ReturnShopElement genrateShopPreOrder(JSONArray orderGoods) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopPreOrderAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The array is embedded as a nested JSON array under goods exactly as the caller
                // built it. Its element layout is not checked here, and a null array drops the
                // key.
                json.put("goods", orderGoods);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    // The reply is parsed with the same parseShopReturn used for every other call,
                    // so the pre-order data sits in the same element type as a goods list or a
                    // cart.
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "generate preorder fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopPreOrderAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.查询预存收货地址。
     */
    public ReturnShopElement queryReceiverAddress() {
        ReturnShopElement resultShop = new ReturnShopElement();
        // Unlike the other address getters, this one takes an argument, and this call always
        // passes 3.
        String addressAPI = XMediaApiUtil.getReceiverAPIAddress(3);
        if (!TextUtils.isEmpty(addressAPI)) {
            JSONObject addressJson = new JSONObject();
            try {
                addressJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(addressAPI, addressJson.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    // Stored in resultShop, which plays the same role as rse in the other methods.
                    resultShop = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "get query receiver address result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getReceiverAPIAddress fail");
        }

        return resultShop;
    }

    /**
     * 1.查询商品订单。
     */
    public ReturnShopElement queryShopOrders(int pCurrentPage, int pPageSize, String pBeginDate, String pEndDate) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopOrdersAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The parameter order differs from queryShopGoods (page comes before pageSize
                // here), so callers must not swap the two ints.
                json.put("page", pCurrentPage);
                json.put("pageSize", pPageSize);
                json.put("startTime", pBeginDate);
                // Dates are sent as the caller's strings under startTime and endTime with no
                // parsing or format check; a null date drops its key, leaving that bound absent
                // from the body.
                json.put("endTime", pEndDate);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "query shop orders fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopOrdersAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.生成购买订单。
     */
    public ReturnShopElement buyShopGoods(JSONArray orderGoods, String pReceiverId, String pPayType) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getBuyShopAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Uses the same goods key and array passing as genrateShopPreOrder, so an array
                // accepted there can be sent here unchanged.
                json.put("goods", orderGoods);
                // The receiver id goes out under addressId, and the pay type under payType; both
                // strings pass through unchecked, and a null value drops its key.
                json.put("addressId", pReceiverId);
                json.put("payType", pPayType);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                // One request carries goods, address and pay type together, so any earlier call
                // such as generating a pre-order is the caller's responsibility, not something
                // this method performs.
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "buy shop fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getBuyShopAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.查询已申请的商品退款单。
     */
    public ReturnShopElement queryRefundShops(int pCurrentPage, int pPageSize, String pBeginDate, String pEndDate) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getShopRefundAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body matches queryShopOrders field for field (page, pageSize, startTime,
                // endTime); only the endpoint differs.
                json.put("page", pCurrentPage);
                json.put("pageSize", pPageSize);
                json.put("startTime", pBeginDate);
                json.put("endTime", pEndDate);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    APILogUtil.e(TAG, "query refund shops fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getShopRefundAPIAddress fail");
        }

        return rse;
    }

    /**
     * 1.申请商品退款。
     */
    public ReturnShopElement applyShopRefund(String pOrderId, String pReason) {
        ReturnShopElement rse = new ReturnShopElement();
        String api = XMediaApiUtil.getApplyShopRefundAPIAddress();
        if (!TextUtils.isEmpty(api)) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                json.put("orderId", pOrderId);
                // org.json escapes quotes and control characters when serialising, so free-form
                // reason text cannot break the structure of the posted body.
                json.put("reason", pReason);

                final XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
                byte[] byteArray = http.postJsonToServer(api, json.toString().getBytes());
                if (byteArray != null) {
                    XMediaJsonParser jp = new XMediaJsonParser();
                    rse = jp.parseShopReturn(byteArray);
                } else {
                    // As in every method, the return value alone cannot distinguish this case from
                    // a missing address or a JSON error; only the log line tells them apart.
                    APILogUtil.e(TAG, "apply shop refund fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getApplyShopRefundAPIAddress fail");
        }

        return rse;
    }
}
