/*
 * Top-level shop response: resultCode, description, an optional pageCount, price, order and pay
 * fields, nullable lists of categories, goods, orders and addresses, and a single goodsDetail.
 * toString prints the header and then each non-null list in turn through the element types' own
 * toString.
 */
package com.tellato.xmedia.elements.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnShopElement implements Serializable {
    public static final long serialVersionUID = -5693087283054551661L;

    public int resultCode = -1;
    public String description = "";
    /**
     * -1 means not set; toString leaves out the pageCount line for that value.
     */
    public int pageCount = -1;

    /**
     * price, orderId, payUrl and goodsDetail are not printed by toString, so a logged response
     * does not show them.
     */
    public String price = "";                   //商品价格
    public String orderId = "";                 //订单id
    public String payUrl = "";                  //URL地址

    //category
    public ArrayList<ElementShopCategoryInfo> categorys = null;

    public ArrayList<ElementShopContentInfo> goodsList = null;

    public ElementShopContentInfo goodsDetail = null;
    //order
    public ArrayList<ElementShopOrderInfo> orders = null;
    //收货地址
    public ArrayList<ElementShopReceiverInfo> addressList = null;

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("resultCode").append(":").append(resultCode).append("\n");
        sb.append("description").append(":").append(description).append("\n");
        if (pageCount != -1) {
            sb.append("pageCount").append(":").append(pageCount).append("\n");
        }

        if (this.categorys != null) {
            for (ElementShopCategoryInfo obj : this.categorys) {
                sb.append(obj.toString());
                sb.append("\n");
            }

        }

        // Orders print before goodsList although they are declared after it. Each order also
        // prints its own goods, so the output can show goods in both places.
        if (this.orders != null) {
            for (ElementShopOrderInfo obj : this.orders) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }

        if (this.goodsList != null) {
            for (ElementShopContentInfo obj : this.goodsList) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }

        if (this.addressList != null) {
            for (ElementShopReceiverInfo obj : this.addressList) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

}
