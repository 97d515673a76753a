/*
 * Holds the result of an order payment: result text, expiry in local and UTC form, fee, purchase
 * type and description. Every field is a string, and toString lists them one per line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * <p/>
 * 订单支付结果
 */
public class ElementPayResultInfo implements Serializable {
    public static final long serialVersionUID = -6753287180558693267L;
    
    public String expiredTime = "";
    public String expiredTimeUTC = "";
    /**
     * Stored as text here, unlike the double fee in ElementOrderInfo, so it prints exactly as
     * received.
     */
    public String fee = "";
    public String purchaseType = "";
    public String result = "";

    public String description = "";

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("expiredTime:");
        sb.append(expiredTime);
        sb.append("\n");
        sb.append("expiredTimeUTC:");
        sb.append(expiredTimeUTC);
        sb.append("\n");
        sb.append("fee:");
        sb.append(fee);
        sb.append("\n");
        sb.append("purchaseType:");
        sb.append(purchaseType);
        sb.append("\n");
        sb.append("result:");
        sb.append(result);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        return sb.toString();
    }
}
