/*
 * Describes one content item as public mutable fields and dumps them as "name:value" lines;
 * ReturnWMElement holds one in contentInfo or a list in contents. Only createTime, createTimeUTC,
 * commentCount, id and likes are numeric; every other scalar is a string defaulting to empty, so
 * counts and flags arrive as text and need parsing before any arithmetic or boolean test.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ElementWMContentInfo implements Serializable {

    public static final long serialVersionUID = -7977276754986224648L;
    
    // 类型
    public String type = "";
    
    public String title = "";
    
    // 顺序
    public String sort = "";
    
    // 展示方式
    public String style = "";
    
    // 封面
    public String poster = "";
    
    /**
     * Printed straight after poster in toString and, like it, defaults to empty.
     */
    public String vPoster = "";
     
    // 专辑id
    public String specialId = "";
    
    // 时长
    public String duration = "";
    
    // 简介
    public String description = "";
    
    // 专辑列表绑定的单节目 id
    public String resAssetId = "";
    
    // 专辑列表 节目所点播的剧集 icon
    public String icon = "";
    
    /**
     * Kept as text, so an unset count is an empty string rather than 0 and must be parsed before
     * use as a number.
     */
    public String hitCount = ""; 

    public long createTime = 0;
    
    public long createTimeUTC = 0;
    
    public String memberId = ""; 
    
    public String nickName = ""; 
    
    public String avatar = ""; 
    
    public int commentCount = 0; 
    
    public String publishDate = "";
    
    /**
     * Numeric id, separate from the string assetId and resAssetId; it defaults to 0, which
     * toString prints as "id:0" rather than omitting it.
     */
    public int id = 0;
    
    public String assetId = "";
    
    public String price = "";
    
    public String fileSize = "";
    
    public String markUrl = "";
    
    public String markPosition = "";
    
    public String tags = "";
    
    public String tagIds = "";
    
    public String category = "";
    
    public String categoryIds = "";
    
    public String favourits = "";
    
    /**
     * isSubscribe, isFavourits, isComment and isLikes hold flags as strings; this class fixes no
     * spelling for yes or no, so comparisons depend on whatever value was stored.
     */
    public String isSubscribe = "";
    
    public String isFavourits = "";
    
    public String isComment = "";
    
    public String playUrl = "";
    
    public int likes = 0;
    
    public String isLikes = "";
    
    /**
     * Null unless a list is assigned; toString then omits the images section.
     */
    public ArrayList<String> images = null;
    
    /**
     * Prints fields in its own fixed order, not declaration order, and leaves out specialId,
     * description, icon, hitCount and favourits, so those values never show in the dump.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("title:").append(this.title).append("\n");
        buf.append("sort:").append(this.sort).append("\n");
        buf.append("style:").append(this.style).append("\n");
        buf.append("poster:").append(this.poster).append("\n");
        buf.append("vPoster:").append(this.vPoster).append("\n");
        buf.append("type:").append(this.type).append("\n");
        buf.append("duration:").append(this.duration).append("\n");
        buf.append("resAssetId:").append(this.resAssetId).append("\n");
        buf.append("createTime:").append(this.createTime).append("\n");
        buf.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
        buf.append("memberId:").append(this.memberId).append("\n");
        buf.append("nickName:").append(this.nickName).append("\n");
        buf.append("avatar:").append(this.avatar).append("\n");
        buf.append("commentCount:").append(this.commentCount).append("\n");
        buf.append("publishDate:").append(this.publishDate).append("\n");
        buf.append("id:").append(this.id).append("\n");
        buf.append("assetId:").append(this.assetId).append("\n");
        buf.append("price:").append(this.price).append("\n");
        buf.append("fileSize:").append(this.fileSize).append("\n");
        buf.append("markUrl:").append(this.markUrl).append("\n");
        buf.append("markPosition:").append(this.markPosition).append("\n");
        buf.append("tags:").append(this.tags).append("\n");
        buf.append("tagIds:").append(this.tagIds).append("\n");
        buf.append("category:").append(this.category).append("\n");
        buf.append("categoryIds:").append(this.categoryIds).append("\n");
        buf.append("isSubscribe:").append(this.isSubscribe).append("\n");
        buf.append("isFavourits:").append(this.isFavourits).append("\n");
        buf.append("isComment:").append(this.isComment).append("\n");
        buf.append("playUrl:").append(this.playUrl).append("\n");
        buf.append("isLikes:").append(this.isLikes).append("\n");
        buf.append("likes:").append(this.likes).append("\n");
        // The first entry follows "images:" on the same line and each entry is followed by a
        // newline, so ["a","b"] yields "images:a\nb\n"; an empty list prints just "images:".
        if(null != images)
        {
            buf.append("images:");
            Iterator<String> it = images.iterator();
            while(it.hasNext())
            {
                String id = it.next();
                buf.append(id).append("\n");
            }
        }
        return buf.toString();
    }
}
