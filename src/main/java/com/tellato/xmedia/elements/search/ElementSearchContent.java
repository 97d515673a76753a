/*
 * Holds one search hit as a flat Serializable record of public fields that callers set and read
 * directly. Every String defaults to "" and the counts default to 0, so by default only images is
 * null. toString renders the fields as "name:value" lines. ElementSearchContents and
 * ReturnSearchElement call it when they print their own lists of hits.
 */
package com.tellato.xmedia.elements.search;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementSearchContent implements Serializable {

    /**
     * Fixed stream version: changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    public static final long serialVersionUID = 4650559299588916598L;

    public String id = "";
    public String assetId = "";
    public String type = "";

    public String poster = "";
    public String title = "";							    //资源标题
    public String subTitle = "";							//关键词标题
    public String name = "";							    //频道名称/标签名称
    public String labelName = "";

    public String packageName = "";
    public String createTime = "";							//创建时间
    public String createTimeUTC = "";							//UTC时间

    public String memberId = "";
    public String username = "";
    public String nickName = "";
    public String avatar = "";
    public String signature = "";


    //不同规格的封面
    public String vPosterTV = "";
    public String hPosterTV = "";
    public String vPosterPhone = "";
    public String hPosterPhone = "";
    public String vPosterPad = "";
    public String hPosterPad = "";
    public String vPoster = "";
    /**
     * A primitive, so it can never be absent and always prints as "true" or "false".
     */
    public boolean isLock = false;//是否锁定状态
    //媒体内容
    public String wemediaId = "";
    //媒体内容 - 是否已关注
    public String isSubscribe = "";
    //视频时长
    public String duration = "";
    //点赞数/评论数
    public long praiseCount = 0;
    public long commentCount = 0;
    //微媒体文章ID
    public String articleId = "";

    public String icon = "";
    /**
     * Stays null until a caller assigns a list; toString checks for null first, so a null list and
     * an empty list both print nothing.
     */
    public ArrayList<String> images = null;
    public String logo = "";                               //图标
    public String appPackage = "";                         //应用包名
    public String appClass = "";                           //启动类
    public String description = "";
    public String channelId = "";

    /**
     * Appends in a fixed order that differs from declaration order, for example vPoster comes
     * before vPosterTV and assetId after packageName. createTimeUTC is not among the printed
     * fields. A String field set to null prints as "null", because StringBuffer.append accepts
     * null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("id").append(":").append(id).append("\n");
        sb.append("type").append(":").append(type).append("\n");
        sb.append("poster").append(":").append(poster).append("\n");
        sb.append("vPoster").append(":").append(vPoster).append("\n");
        sb.append("vPosterTV").append(":").append(vPosterTV).append("\n");
        sb.append("hPosterTV").append(":").append(hPosterTV).append("\n");
        sb.append("vPosterPhone").append(":").append(vPosterPhone).append("\n");
        sb.append("hPosterPhone").append(":").append(hPosterPhone).append("\n");
        sb.append("vPosterPad").append(":").append(vPosterPad).append("\n");
        sb.append("hPosterPad").append(":").append(hPosterPad).append("\n");

        sb.append("name").append(":").append(name).append("\n");
        sb.append("labelName").append(":").append(labelName).append("\n");
        sb.append("packageName").append(":").append(packageName).append("\n");

        sb.append("assetId").append(":").append(assetId).append("\n");
        sb.append("title").append(":").append(title).append("\n");
        sb.append("subTitle").append(":").append(subTitle).append("\n");
        sb.append("createTime").append(":").append(createTime).append("\n");
        sb.append("memberId").append(":").append(memberId).append("\n");
        sb.append("username").append(":").append(username).append("\n");
        sb.append("nickName").append(":").append(nickName).append("\n");
        sb.append("avatar").append(":").append(avatar).append("\n");
        sb.append("signature").append(":").append(signature).append("\n");
        sb.append("isLock").append(":").append(isLock).append("\n");

        sb.append("wemediaId").append(":").append(wemediaId).append("\n");
        sb.append("isSubscribe").append(":").append(isSubscribe).append("\n");
        sb.append("duration").append(":").append(duration).append("\n");
        sb.append("praiseCount").append(":").append(praiseCount).append("\n");
        sb.append("commentCount").append(":").append(commentCount).append("\n");
        sb.append("articleId").append(":").append(articleId).append("\n");

        sb.append("icon").append(":").append(icon).append("\n");
        sb.append("logo").append(":").append(logo).append("\n");
        sb.append("appPackage").append(":").append(appPackage).append("\n");
        sb.append("appClass").append(":").append(appClass).append("\n");
        sb.append("description").append(":").append(description).append("\n");
        sb.append("channelId").append(":").append(channelId).append("\n");
        // Each image gets its own labelled line, e.g. images ["a","b"] yields
        // "images:a\nimages:b\n".
        if (images != null) {
            for (String str : images) {
                sb.append("images").append(":").append(str).append("\n");
            }
        }
        return sb.toString();
    }

}
