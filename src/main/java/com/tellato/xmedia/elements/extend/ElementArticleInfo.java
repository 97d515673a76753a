/*
 * Holds one article: its text fields, timestamps, name and avatar, type and style, comment and
 * praise counts, a list of image strings, and several per-member state strings. Every field is
 * public; strings default to empty, counts to 0 and the image list to null. toString prints each
 * scalar field as a 'name:value' line in declaration order, then one 'images:' line per image, and
 * the same text appears inside ReturnArticleElement output.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;
import java.util.List;

public class ElementArticleInfo implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = -4392587679090803539L;

    /**
     * 文章ID
     */
    public String assetId = "";
    /**
     * 文章标题
     */
    public String title = "";
    /**
     * 副标题
     */
    public String subTitle = "";
    /**
     * 文章封面
     */
    public String icon = "";
    /**
     * 文章来源
     */
    public String resource = "";
    /**
     * 文章概述
     */
    public String summary = "";
    /**
     * 文章内容
     */
    public String content = "";
    /**
     * 创建时间
     */
    public String createTime = "";
    /**
     * 创建时间UTC值
     */
    public String createTimeUTC = "";
    /**
     * 会员
     */
    public String name = "";
    public String avatar = "";
    public String type = "";
    public String style = "";
    /**
     * Counts are ints starting at 0, so an article never filled in shows 'commentCount:0' and
     * 'praiseCount:0'.
     */
    public int commentCount = 0;
    public int praiseCount = 0;
    /**
     * Null by default. toString skips it when null and prints one line per element otherwise.
     */
    public List<String> images = null;
    
    public String memberId = "";
    public String nickName = "";
    /**
     * isFavorites, isSubscribe and isPraise are strings, not booleans, and are printed exactly as
     * stored; nothing here checks their values.
     */
    public String isFavorites = "";
    public String isSubscribe = "";
    public String isPraise = "";
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("assetId:");
            result.append(assetId);
            result.append("\n");
            
            result.append("title:");
            result.append(title);
            result.append("\n");
            
            result.append("subTitle:");
            result.append(subTitle);
            result.append("\n");
            
            result.append("icon:");
            result.append(icon);
            result.append("\n");
            
            result.append("resource:");
            result.append(resource);
            result.append("\n");
            
            result.append("summary:");
            result.append(summary);
            result.append("\n");
            
            // The body is printed in full with no truncation, so the resulting text can be as long
            // as the article content.
            result.append("content:");
            result.append(content);
            result.append("\n");
            
            result.append("createTime:");
            result.append(createTime);
            result.append("\n");
            
            result.append("createTimeUTC:");
            result.append(createTimeUTC);
            result.append("\n");
            
            result.append("name:");
            result.append(name);
            result.append("\n");
            
            result.append("avatar:");
            result.append(avatar);
            result.append("\n");
            
            result.append("type:");
            result.append(type);
            result.append("\n");
            
            result.append("style:");
            result.append(style);
            result.append("\n");
            
            result.append("commentCount:");
            result.append(commentCount);
            result.append("\n");
            
            result.append("praiseCount:");
            result.append(praiseCount);
            result.append("\n");
            
            result.append("memberId:");
            result.append(memberId);
            result.append("\n");
            
            result.append("nickName:");
            result.append(nickName);
            result.append("\n");
            
            result.append("isFavorites:");
            result.append(isFavorites);
            result.append("\n");
            
            result.append("isSubscribe:");
            result.append(isSubscribe);
            result.append("\n");
            
            result.append("isPraise:");
            result.append(isPraise);
            result.append("\n");
        }
        
        // Images print after all scalar fields. With images ["a.jpg", "b.jpg"] this adds
        // 'images:a.jpg' and 'images:b.jpg', while an empty list adds nothing.
        if (images != null) {
            for (String i : images) {
                result.append("images:");
                result.append(i);
                result.append("\n");
            }
        }
        
        return result.toString();
    }
}
