/*
 * A delivery address record: id, receiver, phone, post code and address text, all Strings
 * defaulting to "". toString prints each one as a "name:value" line, and ReturnShopElement uses it
 * for addressList.
 */
package com.tellato.xmedia.elements.shop;

import java.io.Serializable;

public class ElementShopReceiverInfo implements Serializable {
    public static final long serialVersionUID = -2039069932845191764L;

    public String addressId = "";
    public String receiver = "";
    public String phone = "";
    /**
     * Kept as Strings, so phone and postCode keep leading zeros that a numeric type would drop.
     */
    public String postCode = "";
    public String address = "";

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("addressId").append(":").append(addressId).append("\n");
        sb.append("receiver").append(":").append(receiver).append("\n");
        sb.append("phone").append(":").append(phone).append("\n");
        sb.append("postCode").append(":").append(postCode).append("\n");
        sb.append("address").append(":").append(address).append("\n");
        return sb.toString();
    }
}
