/*
 * A shop category record with id, name, icon URL and sort, all Strings defaulting to "". toString
 * prints one "name:value" line per field, and ReturnShopElement uses it when listing categorys.
 */
package com.tellato.xmedia.elements.shop;

import java.io.Serializable;

public class ElementShopCategoryInfo implements Serializable {
    public static final long serialVersionUID = 3270493712149833554L;

    public String categoryId = "";               //分类ID
    public String categoryName = "";                    //分类名称
    public String icon = "";						    //封面图片URL
    /**
     * A String, so comparing sort values as text puts "10" before "9" unless callers parse them
     * first.
     */
    public String sort = "";                            //排序


    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("categoryId").append(":").append(categoryId).append("\n");
        sb.append("categoryName").append(":").append(categoryName).append("\n");
        sb.append("icon").append(":").append(icon).append("\n");
        sb.append("sort").append(":").append(sort).append("\n");

        return sb.toString();

    }

}
