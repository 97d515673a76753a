/*
 * One shop goods item: identifiers, String prices, an int integral, stock and purchase limits,
 * start, over and create times in two forms, and image arrays. It appears alone as
 * ReturnShopElement.goodsDetail and inside the goods lists of ElementShopOrderInfo and
 * ReturnShopElement. Those types call this toString when they print.
 */
package com.tellato.xmedia.elements.shop;

import java.io.Serializable;

public class ElementShopContentInfo implements Serializable {
    public static final long serialVersionUID = 3270493712149833554L;

    public String goodsId = "";
    public String goodsName = "";
    public String type = "";
    public String resAssetId = "";                            //产品ID
    public String img = "";
    /**
     * integral is an int, while price, marketPrice and postage are Strings, so any arithmetic on
     * the prices must parse them first.
     */
    public int integral = 0;
    public String price = "";
    public String marketPrice = "";
    public String postage = "";
    /**
     * repertory and restrict default to -1 rather than 0, so a value never set stays distinct from
     * zero; toString prints -1 as is.
     */
    public int repertory = -1;
    public int restrict = -1;
    public String startTime = "";						    //开始时间
    public String overTime = "";
    public String createTime = "";
    public String startTimeUTC = "";
    public String overTimeUTC = "";
    public String createTimeUTC = "";

    /**
     * Arrays rather than the lists the search types use; toString walks them by index and prints
     * one labelled line per element.
     */
    public String[] thumbnail = null;
    public String[] detailImages = null;
    /**
     * Unlike the other Strings it defaults to null, so an unset description prints as
     * "description:null".
     */
    public String description = null;
    public int quantity = 0;//商品购买数量

    /**
     * A non-static inner class, so each instance needs an enclosing ElementShopContentInfo to be
     * created and keeps a reference to it.
     */
    public class ShopContentParam {
        public String name = "";
        public String value = "";
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("goodsId").append(":").append(goodsId).append("\n");
        sb.append("goodsName").append(":").append(goodsName).append("\n");
        sb.append("type").append(":").append(type).append("\n");
        sb.append("resAssetId").append(":").append(resAssetId).append("\n");
        sb.append("img").append(":").append(img).append("\n");
        sb.append("integral").append(":").append(integral).append("\n");

        sb.append("price").append(":").append(price).append("\n");
        sb.append("marketPrice").append(":").append(marketPrice).append("\n");
        sb.append("postage").append(":").append(postage).append("\n");
        sb.append("repertory").append(":").append(repertory).append("\n");
        sb.append("restrict").append(":").append(restrict).append("\n");
        // createTime is printed between startTime and overTime, not in declaration order.
        sb.append("startTime").append(":").append(startTime).append("\n");
        sb.append("createTime").append(":").append(createTime).append("\n");
        sb.append("overTime").append(":").append(overTime).append("\n");
        sb.append("startTimeUTC").append(":").append(startTimeUTC).append("\n");
        sb.append("createTimeUTC").append(":").append(createTimeUTC).append("\n");
        sb.append("overTimeUTC").append(":").append(overTimeUTC).append("\n");
        sb.append("description").append(":").append(description).append("\n");
        sb.append("quantity").append(":").append(quantity).append("\n");

        if (thumbnail != null) {

            for (int i = 0; i < thumbnail.length; i++) {

                sb.append("thumbnail").append(":").append(thumbnail[i]).append("\n");
            }

        }

        if (detailImages != null) {

            for (int i = 0; i < detailImages.length; i++) {

                sb.append("detailImages").append(":").append(detailImages[i]).append("\n");
            }

        }
        return sb.toString();
    }
}
