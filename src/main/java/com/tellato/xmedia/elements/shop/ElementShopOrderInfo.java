/*
 * An order: id, goods name, integral and price, express details, two int status codes and the
 * create time, plus the goods it contains. toString prints the order fields and then each
 * ElementShopContentInfo's full dump.
 */
package com.tellato.xmedia.elements.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementShopOrderInfo implements Serializable {
    public static final long serialVersionUID = -4921193059681937524L;

    public String orderId = "";
    public String goodsName = "";
    public int integral = 0;
    public String price = "";
    public String expressNo = "";
    public String expressName = "";
    /**
     * Both status codes are plain ints defaulting to 0; no particular value is given a meaning
     * here.
     */
    public int status = 0;
    public int serviceStatus = 0;
    public String createTime = "";
    public String createTimeUTC = "";
    //order
    public ArrayList<ElementShopContentInfo> goodsList = null;


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("orderId").append(":").append(orderId).append("\n");
        sb.append("goodsName").append(":").append(goodsName).append("\n");
        sb.append("integral").append(":").append(integral).append("\n");
        sb.append("price").append(":").append(price).append("\n");
        sb.append("expressNo").append(":").append(expressNo).append("\n");
        sb.append("expressName").append(":").append(expressName).append("\n");
        sb.append("status").append(":").append(status).append("\n");
        sb.append("serviceStatus").append(":").append(serviceStatus).append("\n");
        sb.append("createTime").append(":").append(createTime).append("\n");
        sb.append("createTimeUTC").append(":").append(createTimeUTC).append("\n");
        if (goodsList != null) {

            for (ElementShopContentInfo obj : goodsList) {
                // Each goods dump already ends in "\n", so the appended newline leaves a blank
                // line between items.
                sb.append(obj.toString());
                sb.append("\n");
            }

        }
        return sb.toString();
    }
}
