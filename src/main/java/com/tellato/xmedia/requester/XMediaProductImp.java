/*
 * Wraps a set of product, subscription, order and payment requests to a server, one public method
 * per request, all following the same pattern. Each method gets an endpoint address from
 * XMediaApiUtil and builds a JSONObject of request fields, in most cases the device MAC from
 * XMediaAPIManager plus the caller's arguments. It posts the JSON text through a new
 * XMediaHttpUtil built with the static XMediaApiUtil.sUserToken and passes any non-null reply to a
 * new XMediaJsonParser. A method that returns gives back a ReturnDefaultElement: the parsed one on
 * success, or a freshly constructed default when the address is empty, the post yields null, or a
 * JSONException is thrown. Those three failures are only logged. The class keeps no state between
 * calls, so the methods need no call order; the only shared inputs are the static token and the
 * addresses XMediaApiUtil returns at call time.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields, so an instance carries nothing from one call to the next. Every request
 * is built only from its arguments, the device MAC and the static token and addresses read at the
 * moment of the call.
 */
public class XMediaProductImp {
    /**
     * Log tag passed to every APILogUtil.e call below, so all failures from these requests are
     * logged under this one string.
     */
    public static final String TAG = "XMediaPayImp";

    /**
     * 获取可购买的产品包列表
     */
    public ReturnDefaultElement getContentProducstList(String contentid, String contentType) {
        // Starts as a default-constructed element, so the method returns a non-null result on each
        // failure path below. Callers must look at its contents, not test for null, to tell a
        // failed request from a parsed reply.
        ReturnDefaultElement res = new ReturnDefaultElement();
        // The address is fetched on every call rather than cached, so a value that changes inside
        // XMediaApiUtil between calls is used by the next request.
        String contentProductListAPIAddress = XMediaApiUtil.getContentProductListAPIAddress();

        // TextUtils.isEmpty is true for both null and "", so either one skips the network call
        // entirely; the method then only logs and returns the default element.
        if (!TextUtils.isEmpty(contentProductListAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                // The MAC is looked up afresh through XMediaAPIManager.newInstance() for each
                // request.
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // org.json's put removes a mapping when given a null value. So a null contentid or
                // contentType leaves that key out of the body rather than sending it as JSON null;
                // with both set the body is {mac, contentId, type}.
                data.put("contentId", contentid);
                data.put("type", contentType);
                // The body is the JSON text encoded with the platform default charset, which is
                // UTF-8 on Android. A new XMediaHttpUtil is made per call with the current
                // sUserToken, so a token set or replaced after this object was created is still
                // used.
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(contentProductListAPIAddress, data.toString().getBytes());
                // A null reply is the only failure signal from the post shown here; it leaves res
                // as the default instance and logs one line.
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed element replaces the default. Any reading of what the server
                    // answered is left to XMediaJsonParser and to the caller.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query http result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getContentProductListAPIAddress fail");
        }

        return res;
    }


    /**
     * 获取产品内容
     */
    public ReturnDefaultElement queryProductByID(String productID, String contentType) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Uses its own address from getProductContentAPIAddress. An empty result skips the request
        // exactly as in getContentProducstList.
        String productContentAPIAddress = XMediaApiUtil.getProductContentAPIAddress();

        if (!TextUtils.isEmpty(productContentAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body is {mac, productId, type}. A null productID or contentType drops that
                // key, since put removes a mapping when given null.
                data.put("productId", productID);
                data.put("type", contentType);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productContentAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // On a non-null reply the parsed element is returned in place of the default;
                    // a null reply leaves the default and only logs.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get product content fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }


    /**
     * 获取indi产品/兑换码产品内容
     */
    public ReturnDefaultElement queryRedeemCodeProduct(String redeemCode) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // The address comes from getRedeemCodeAPIAddress. If it is empty, the redeem code is never
        // sent.
        String productAPIAddress = XMediaApiUtil.getRedeemCodeAPIAddress();

        if (!TextUtils.isEmpty(productAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The redeem code is sent under the key ticket, so the body is {mac, ticket}. A
                // null redeemCode leaves only the MAC in the body.
                data.put("ticket", redeemCode);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed reply becomes the return value; on a null reply the caller gets
                    // the default element.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get redeem code product content fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getRedeemCodeAPIAddress fail");
        }

        return res;
    }


    /**
     * 检验点播内容是否已购买
     */
    public ReturnDefaultElement isPermission(String contentId, String productId) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // The address comes from getProductCheckAPIAddress. An empty value means only a log line
        // and the default element.
        String productCheckAPIAddress = XMediaApiUtil.getProductCheckAPIAddress();

        if (!TextUtils.isEmpty(productCheckAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // contentId is sent under id and the productId argument under type, giving {mac,
                // id, type}. Renaming the parameters changes nothing on the wire; only these key
                // strings do.
                data.put("id", contentId);
                data.put("type", productId);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productCheckAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // Whatever the check answered is inside the parsed element. This method does
                    // not turn it into a boolean.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get permisssion fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductCheckAPIAddress fail");
        }

        return res;
    }


    /**
     * 获取商品详情
     */
    public ReturnDefaultElement queryProductDetailByID(String productID) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Uses getProductDetailAPIAddress, a different address from the one queryProductByID uses.
        String productDetailAPIAddress = XMediaApiUtil.getProductDetailAPIAddress();

        if (!TextUtils.isEmpty(productDetailAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body is just {mac, productId}. Unlike queryProductByID, no type field is
                // sent.
                data.put("productId", productID);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productDetailAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get http result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductDetailAPIAddress fail");
        }

        return res;
    }

    /**
     * 获取商品列表
     *
     * @param condition 平台
     */
    public ReturnDefaultElement queryProductList(String condition) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Passes 1 to getProductAPIAddress. queryValidProductList, queryVodProductList, purchase
        // and queryOrderList pass 3, 4, 0 and 2, so these five requests share one helper and
        // differ in the int passed.
        String productAPIAddress = XMediaApiUtil.getProductAPIAddress(1);

        if (!TextUtils.isEmpty(productAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The condition argument is sent under the key platform, making the body {mac,
                // platform}.
                data.put("platform", condition);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed reply is returned; a null reply leaves the default element.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query product list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }


    /**
     * 按包名获取商品列表
     *
     * @param condition 包名
     */
    public ReturnDefaultElement queryProductsByApp(String condition) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Address from getProsByAppAPIAddress. An empty result skips the request and logs.
        String prosByAppAPIAddress = XMediaApiUtil.getProsByAppAPIAddress();

        if (!TextUtils.isEmpty(prosByAppAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body is {mac, packageName}. A null condition leaves only the MAC.
                data.put("packageName", condition);//包名
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(prosByAppAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "get products by package name fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProsByAppAPIAddress fail");
        }

        return res;
    }


    /**
     * 获取用户产品列表
     *
     * @param page     分页
     * @param pageSize 返回的数量
     */
    public ReturnDefaultElement queryBaseProductList(int page, int pageSize) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // The string "base" selects the address. queryConsumeProductList is the same request
        // except that it passes "consume", so both send the same paging fields.
        String currentProducstList = XMediaApiUtil.getCurrentProducstList("base");

        if (!TextUtils.isEmpty(currentProducstList)) {
            JSONObject data = new JSONObject();
            try {
                // page and pageSize are put as JSON numbers, not strings, and sent as given with
                // no range check. For example, page 0 and pageSize 20 produce {pageSize:20,
                // page:0, mac} unchanged.
                data.put("pageSize", pageSize);
                data.put("page", page);
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(currentProducstList, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed page of results replaces the default; no paging state is kept
                    // here between calls.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query product list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getCurrentProducstList fail");
        }

        return res;
    }

    /**
     * 获取用户产品列表
     *
     * @param page     分页
     * @param pageSize 返回的数量
     */
    public ReturnDefaultElement queryConsumeProductList(int page, int pageSize) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Passes "consume" where queryBaseProductList passes "base"; otherwise the request and the
        // failure handling are identical.
        String currentProducstList = XMediaApiUtil.getCurrentProducstList("consume");

        if (!TextUtils.isEmpty(currentProducstList)) {
            JSONObject data = new JSONObject();
            try {
                // Paging values go out as JSON numbers, exactly as given, with no check on zero or
                // negative values.
                data.put("pageSize", pageSize);
                data.put("page", page);
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(currentProducstList, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query product list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getCurrentProducstList fail");
        }

        return res;
    }


    /**
     * 可购买的产品
     */
    public ReturnDefaultElement queryValidProductList() {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Passes 3 to the shared address helper.
        String productAPIAddress = XMediaApiUtil.getProductAPIAddress(3);

        if (!TextUtils.isEmpty(productAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                // Only the MAC is sent, so the reply can depend only on the device, the token and
                // the address.
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query valid product list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }





    /**
     * 点播产品列表
     */
    public ReturnDefaultElement queryVodProductList(String programid, String mediaType) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Passes 4 to the shared address helper.
        String productAPIAddress = XMediaApiUtil.getProductAPIAddress(4);

        if (!TextUtils.isEmpty(productAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                // This body carries no mac field. It is {contentId, productId}, with programid
                // under contentId and the mediaType argument under productId.
                data.put("contentId", programid);
                data.put("productId", mediaType);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed reply is returned; a null reply leaves the default element and
                    // logs.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query valid product list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }


    /**
     * 当前订阅列表
     */
    public ReturnDefaultElement queryCurrentSubscribeList() {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Address from getCurrentSubscribeList. The body that follows holds only the MAC.
        String currentSubscribeList = XMediaApiUtil.getCurrentSubscribeList();

        if (!TextUtils.isEmpty(currentSubscribeList)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The same token and MAC pattern is used as in getCurrentSubscribe, but the
                // request goes to a different address.
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(currentSubscribeList, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query current subscribeList list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }

    /**
     * 当前订阅
     */
    public ReturnDefaultElement getCurrentSubscribe() {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Address from getCurrentSubscribeAPIAddress, separate from the list address used by
        // queryCurrentSubscribeList.
        String currentSubscribeAPIAddress = XMediaApiUtil.getCurrentSubscribeAPIAddress();

        if (!TextUtils.isEmpty(currentSubscribeAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                // A mac-only body, so the reply can depend only on the device and the token.
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(currentSubscribeAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query http result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getCurrentSubscribeAPIAddress fail");
        }

        return res;
    }

    /**
     * 订阅tvod or subscription
     */
    public ReturnDefaultElement purchase(String productId, String contentId,
                                         String purchaseType, String payway, String amount) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Passes 0 to the shared address helper.
        String productAPIAddress = XMediaApiUtil.getProductAPIAddress(0);

        if (!TextUtils.isEmpty(productAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // productId, payway and purchaseType are always put, under productId, payType and
                // type. A null value still drops its key.
                data.put("productId", productId);
                data.put("payType", payway);
                data.put("type", purchaseType);
                // contentId and amount are optional: a null or empty value leaves the key out. For
                // example, purchase("p1", "", "t", "w", "9.9") sends {mac, productId:"p1",
                // payType:"w", type:"t", amount:"9.9"}, with amount kept as a string.
                if (!TextUtils.isEmpty(contentId)){
                  data.put("contentId",contentId);
                }
                if (!TextUtils.isEmpty(amount)){
                  data.put("amount",amount);
                }
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed reply is returned. This method does not itself check whether the
                    // purchase succeeded.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "buy product fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }


    /**
     * 订单列表
     */
    public ReturnDefaultElement queryOrderList(String condition, String key) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Passes 2 to the shared address helper.
        String productAPIAddress = XMediaApiUtil.getProductAPIAddress(2);

        if (!TextUtils.isEmpty(productAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // condition is sent as purchaseType and key as productType, giving {mac,
                // purchaseType, productType}.
                data.put("purchaseType", condition);
                data.put("productType", key);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(productAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query order list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
        }

        return res;
    }

    /**
     * 所有可用管道
     */
    public ReturnDefaultElement getPaymentGateway(String condition, String key) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Address from getPaymentGatewayAPIAddress. An empty value skips the request.
        String paymentGatewayAPIAddress = XMediaApiUtil.getPaymentGatewayAPIAddress();

        if (!TextUtils.isEmpty(paymentGatewayAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                // The body holds only the MAC.
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(paymentGatewayAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query http result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getPaymentGatewayAPIAddress fail");
        }

        return res;
    }


    /**
     * 查询sp支付的结果
     */
    public ReturnDefaultElement checkPayResult(String orderId, String spname) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // The address is built from spname, so which endpoint is queried depends on that argument.
        // If the result is empty for that spname, no request is made.
        String payResultAPIAddress = XMediaApiUtil.getPayResultAPIAddress(spname);

        if (!TextUtils.isEmpty(payResultAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body is {mac, orderId}. A null orderId leaves only the MAC.
                data.put("orderId", orderId);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(payResultAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query pay result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getPayResultAPIAddress fail");
        }

        return res;
    }


    /**
     * Posts {orderId, mac} to the address from getPaywayCallback. It returns the parsed reply, or
     * the default element when the address is empty, the reply is null or a JSONException is
     * thrown.
     */
    public ReturnDefaultElement paywayCallback(String orderId) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        String paywayCallback = XMediaApiUtil.getPaywayCallback();

        if (!TextUtils.isEmpty(paywayCallback)) {
            JSONObject data = new JSONObject();
            try {
                // orderId is put before mac. The key order in the JSON text does not change which
                // fields are sent.
                data.put("orderId", orderId);
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(paywayCallback, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query payway callback fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getPaywayCallback fail");
        }

        return res;
    }

    /**
     * 查询移动支付下的结果
     */
    public ReturnDefaultElement checkMobilePayResult(String orderId) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // orderId is passed to the address builder rather than put in the body, so the body
        // carries only the MAC. If the builder returns empty for that orderId, no request is made.
        String mobilePayApiAddress = XMediaApiUtil.getMobilePayResultAPIAddress(orderId);
        if (!TextUtils.isEmpty(mobilePayApiAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The same token and parsing pattern is used as in every other method here.
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(mobilePayApiAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query mobile pay result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getMobilePayResultAPIAddress fail");
        }

        return res;
    }


    /**
     * H5订单查询
     */
    public ReturnDefaultElement queryPhonepayCallback(String orderid, String quenyword, String sign) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Both queryPhonepayCallback overloads use this same address, so they reach the same
        // endpoint with different bodies.
        String phonepayCallbackAPIAddress = XMediaApiUtil.getPhonepayCallbackAPIAddress();

        if (!TextUtils.isEmpty(phonepayCallbackAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // quenyword is sent under sign and the sign argument under signtureData. The keys
                // are sent exactly as spelled here.
                data.put("orderId", orderid);
                data.put("sign", quenyword);
                data.put("signtureData", sign);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(phonepayCallbackAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed reply is returned; a null reply leaves the default element and
                    // logs.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "getPhonepayCallback fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getPhonepayCallbackAPIAddress fail");
        }

        return res;
    }


    /**
     * H5订单查询（带用户ID）
     */
    public ReturnDefaultElement queryPhonepayCallback(String userId, String orderid, String quenyword, String sign) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        String phonepayCallbackAPIAddress = XMediaApiUtil.getPhonepayCallbackAPIAddress();

        if (!TextUtils.isEmpty(phonepayCallbackAPIAddress)) {
            JSONObject data = new JSONObject();
            try {
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Same request as the three-argument overload plus userId. Because put removes a
                // key given null, a null userId yields the same body as the shorter overload.
                data.put("userId", userId);
                data.put("orderId", orderid);
                // As in the other overload, quenyword goes under sign and sign under signtureData.
                data.put("sign", quenyword);
                data.put("signtureData", sign);
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(phonepayCallbackAPIAddress, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "getPhonepayCallback fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getPhonepayCallbackAPIAddress fail");
        }

        return res;
    }


    /**
     * 验证验证码
     */
    public ReturnDefaultElement micrositeCheckCode(String orderId, String verify_code) {
        ReturnDefaultElement res = new ReturnDefaultElement();
        // Address from getMicrositeCheckCode. An empty result skips the request.
        String micrositeCheckCode = XMediaApiUtil.getMicrositeCheckCode();
        if (!TextUtils.isEmpty(micrositeCheckCode)) {
            JSONObject data = new JSONObject();
            try {
                // orderId is sent under id and verify_code under code, giving {id, code, mac}.
                data.put("id", orderId);
                data.put("code", verify_code);
                data.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(micrositeCheckCode, data.toString().getBytes());
                if (response != null) {
                    XMediaJsonParser parser = new XMediaJsonParser();
                    // The parsed reply carries the server's answer to the code check. This method
                    // returns it without inspecting it.
                    res = parser.parse(response);
                } else {
                    APILogUtil.e(TAG, "query microsite checkCode fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, StringUtils.append(e, new StringBuilder("Exception:")));
            }
        } else {
            APILogUtil.e(TAG, "getMicrositeCheckCode fail");
        }

        return res;
    }


}
