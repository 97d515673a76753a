/*
 * Holds a topic's id, name and subtitle, a sort value, horizontal and vertical posters, and a
 * badge URL and position. It also holds counters kept as strings, a background, a description, a
 * creation time, and the creating member's id, name and avatar. toString emits one "name:value"
 * line per field in declaration order, sixteen lines in all.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 专题点播信息
*/
public class ElementSpecialInfo implements Serializable {

    /**
     * String: 专题id
     */
    public String specialId = "";

    /**
     * String: 专题名称
     */
    public String specialName = "";

    /**
     * 副标题
     */
    public String subTitle = "";

    /**
     * int: 排序
     */
    public int sort = -1;

    /**
     * 横版图片
     */
    public String poster = "";

    /**
     * 竖版图片
     */
    public String vPoster = "";

    /**
     * String: 角标url
     */
    public String markUrl = "";

    /**
     * String: 角标显示位置
     */
    public String markPosition = "";

    /**
     * String: 点击量
     */
    public String hitCount = "";

    /**
     * 专题背景图片
     */
    public String background = "";

    /**
     * 详细介绍
     */
    public String description = "";

    /**
     * 点评数量
     */
    public String commentCount = "";

    /**
     * 时间
     */
    public long createTime = 0;

    /**
     * 用户id
     */
    public String memberId = "";

    /**
     * 用户名
     */
    public String nickName = "";

    /**
     * 用户头像
     */
    public String avatar = "";

    /**
     * The no-arg constructor leaves every field at its declared default, so callers fill the
     * fields one by one.
     */
    public ElementSpecialInfo() {
    }

    /**
     * 结构内容描述
     */
    @Override
    public String toString() {
    	
    	// sort starts at -1 and createTime at 0, and both print as plain numbers, so an unset
    	// object shows "sort:-1" and "createTime:0". hitCount and commentCount are strings and
    	// print exactly as received, with no reformatting.
    	StringBuffer sb = new StringBuffer();
    	sb.append("specialId:");
    	sb.append(specialId);
    	sb.append("\n");
    	sb.append("specialName:");
    	sb.append(specialName);
    	sb.append("\n");
    	sb.append("subTitle:");
    	sb.append(subTitle);
    	sb.append("\n");
    	sb.append("sort:");
    	sb.append(sort);
    	sb.append("\n");
    	sb.append("poster:");
    	sb.append(poster);
    	sb.append("\n");
    	sb.append("vPoster:");
    	sb.append(vPoster);
    	sb.append("\n");
    	sb.append("markUrl:");
    	sb.append(markUrl);
    	sb.append("\n");
    	sb.append("markPosition:");
    	sb.append(markPosition);
    	sb.append("\n");
    	sb.append("hitCount:");
    	sb.append(hitCount);
    	sb.append("\n");
    	sb.append("background:");
    	sb.append(background);
    	sb.append("\n");
    	sb.append("description:");
    	sb.append(description);
    	sb.append("\n");
    	sb.append("commentCount:");
    	sb.append(commentCount);
    	sb.append("\n");
    	sb.append("createTime:");
    	sb.append(createTime);
    	sb.append("\n");
    	sb.append("memberId:");
    	sb.append(memberId);
    	sb.append("\n");
    	sb.append("nickName:");
    	sb.append(nickName);
    	sb.append("\n");
    	sb.append("avatar:");
    	sb.append(avatar);
    	sb.append("\n");
    	
        return sb.toString();
    }
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 4886553091091732229L;
}
