/*
 * Holds the product being bought and the channel sent with its order.
 */
package app.payment.prepay;

import com.tellato.xmedia.elements.ElementProductInfo;

/**
 * 购买页数据类
 */
public class ProductState {
    public ElementProductInfo productInfo;
    public String channel = "";
}
