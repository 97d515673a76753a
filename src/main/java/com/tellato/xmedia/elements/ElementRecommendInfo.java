/*
 * Carries one recommendation entry as public fields, with the int fields starting at -1 and the
 * strings empty, and prints every field as a "name:value" line in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 广告
 * 推荐
 *
 */
public class ElementRecommendInfo implements Serializable {
	/**
     * 推荐类型
     */
    public int type = -1;

    /**
     * 推荐标题
     */
    public String title = "";

    /**
     * Typed int, so it prints as a number and reads -1 until a caller assigns it.
     */
    public int url = -1;

    /**
     * 推荐海报图
     */
    public String poster = "";

    public ElementRecommendInfo() {
    }

    /**
     * 结构内容描述
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("type:");
        sb.append(type);
        sb.append("\n");
        sb.append("title:");
        sb.append(title);
        sb.append("\n");
        sb.append("url:");
        sb.append(url);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");

        return sb.toString();
    }

    public static final long serialVersionUID = 8821825866479417391L;
}
