/*
 * Holds one purchase order as serializable data: product and price details, order, expiry and
 * effective times in local and UTC form, payment status, and payment links or codes for several
 * gateways. A linked ElementContentInfo can be attached. toString renders every field as a
 * "name:value" line, grouping related fields rather than following declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * <p/>
 * 订单信息
 */
public class ElementOrderInfo implements Serializable {
    /**
     * Fixed serialization identifier; changing it breaks reading orders serialized earlier.
     */
    public static final long serialVersionUID = -6921758706013716139L;
    /**
     * 产品编码
     */
    public String productId = "";
    /**
     * 产品名称
     */
    public String productName = "";
    /**
     * 货币
     */
    public String currency = "";
    /**
     * 费用
     */
    public double fee = 0.0;
    /**
     * 价格
     */
    public double price = 0.0;
    /**
     * 购买类型
     */
    public String purchaseType = "";
    /**
     * 订购时间
     */
    public String orderedTime = "";
    /**
     * 过期时间
     */
    public String expiredTime = "";
    /**
     * 有效时间
     */
    public String effectiveTime = "";
    /**
     * 订购时间，UTC
     */
    public String orderedTimeUTC = "";
    /**
     * 过期时间，UTC
     */
    public String expiredTimeUTC = "";
    /**
     * 有效时间，UTC
     */
    public String effectiveTimeUTC = "";
    /**
     * 是否已过期
     */
    public boolean isExpired = false;
    /**
     * 订单说明
     */
    public String description = "";
    /**
     * 支付状态
     */
    public String payStatus = "";
    /**
     * 第三方编号
     */
    public String externalCode = "";

    /**
     * 支付回调地址
     */
    public String callbackUrl = "";
    /**
     * 签名
     */
    public String sign = "";
    /**
     * 金额
     */
    public String amount = "";
    /**
     * 订单号
     */
    public String orderId = "";

    /**
     * orderNo is a second order reference alongside orderId; nothing here derives one from the
     * other, and both are printed.
     */
    public String orderNo = "";

    public String icon = "";
    public String poster = "";
    public String vPoster = "";

    /**
     * String flag rather than boolean, in the "N"/"Y" style used for isPermanent in
     * ElementProductInfo.
     */
    public String isPermanent = "N";

    /**
     * Optional linked content; null unless set.
     */
    public ElementContentInfo contentInfo = null;

    /**
     * hash, qrCode, the gateway links, billingType and productType are free strings filled from
     * outside; none is checked or derived here.
     */
    public String hash = "";
    public String qrCode = "";
    public String abapayDeeplink = "";
    public String payhereUrl = "";
    public String payWayUrl = "";
    public String billingType = "";
    public String productType = "";

    /**
     * Writes one "name:value" line per field. productType is grouped next to purchaseType, and the
     * times appear as ordered, effective, then expired.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("productId:");
        sb.append(productId);
        sb.append("\n");
        sb.append("productName:");
        sb.append(productName);
        sb.append("\n");
        sb.append("currency:");
        sb.append(currency);
        sb.append("\n");
        sb.append("fee:");
        // fee and price are doubles, so they print in Double.toString form: the default 0.0 prints
        // "0.0" and 12.5 prints "12.5". amount, by contrast, is printed exactly as stored.
        sb.append(fee);
        sb.append("\n");
        sb.append("price:");
        sb.append(price);
        sb.append("\n");

        sb.append("purchaseType:");
        sb.append(purchaseType);
        sb.append("\n");
        sb.append("productType:");
        sb.append(productType);
        sb.append("\n");

        sb.append("orderedTime:");
        sb.append(orderedTime);
        sb.append("\n");
        sb.append("effectiveTime:");
        sb.append(effectiveTime);
        sb.append("\n");

        sb.append("expiredTime:");
        sb.append(expiredTime);
        sb.append("\n");
        sb.append("orderedTimeUTC:");
        sb.append(orderedTimeUTC);
        sb.append("\n");

        sb.append("effectiveTimeUTC:");
        sb.append(effectiveTimeUTC);
        sb.append("\n");
        sb.append("expiredTimeUTC:");
        sb.append(expiredTimeUTC);
        sb.append("\n");

        sb.append("isExpired:");
        sb.append(isExpired);
        sb.append("\n");

        sb.append("payStatus:");
        sb.append(payStatus);
        sb.append("\n");

        sb.append("description:");
        sb.append(description);
        sb.append("\n");

        sb.append("externalCode:");
        sb.append(externalCode);
        sb.append("\n");

        sb.append("callbackUrl:");
        sb.append(callbackUrl);
        sb.append("\n");

        sb.append("sign:");
        sb.append(sign);
        sb.append("\n");

        sb.append("amount:");
        sb.append(amount);
        sb.append("\n");

        sb.append("orderId:");
        sb.append(orderId);
        sb.append("\n");

        sb.append("orderNo:");
        sb.append(orderNo);
        sb.append("\n");

        sb.append("icon:");
        sb.append(icon);
        sb.append("\n");

        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");

        sb.append("vPoster:");
        sb.append(vPoster);
        sb.append("\n");

        sb.append("contentInfo:");
        // Appended via StringBuffer.append(Object), which writes "null" when no content is
        // attached and otherwise the content's own toString.
        sb.append(contentInfo);
        sb.append("\n");

        sb.append("isPermanent:");
        sb.append(isPermanent);
        sb.append("\n");

        sb.append("hash:");
        sb.append(hash);
        sb.append("\n");

        sb.append("qrCode:");
        // The line break for each of the last few fields is written before the next label instead
        // of after the value, which yields the same line layout.
        sb.append(qrCode);

        sb.append("\n");
        sb.append("abapayDeeplink:");
        sb.append(abapayDeeplink);

        sb.append("\n");
        sb.append("payhereUrl:");
        sb.append(payhereUrl);

        sb.append("\n");
        sb.append("payWayUrl:");
        sb.append(payWayUrl);

        sb.append("\n");
        sb.append("billingType:");
        sb.append(billingType);
        sb.append("\n");

        return sb.toString();
    }
}
