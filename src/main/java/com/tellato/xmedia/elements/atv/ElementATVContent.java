/*
 * Holds one program entry as text fields plus a numeric program id. Duration, score and view count
 * are all kept as strings, so no parsing or range check happens here. The object is serializable
 * and appears in the content lists of ElementATVChannel and ReturnATVElement, whose toString
 * output includes this class's text verbatim.
 */
package com.tellato.xmedia.elements.atv;

import java.io.Serializable;

/**
 * Fields are public with non-null string defaults. A caller that assigns null to one makes
 * toString print 'null' for it, because StringBuffer.append renders a null String that way.
 */
public class ElementATVContent implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = -2945864332225105855L;

    /**
     * 节目名称
     */
    public String title = "";
    /**
     * 横图海报URL
     */
    public String hPoster = "";
    /**
     * 竖图海报URL
     */
    public String vPoster = "";
    /**
     * 节目LOGO URL
     */
    public String icon = "";
    /**
     * 节目类型
     */
    public String type = "";
    /**
     * 内容ID
     */
    public String contentId = "";
    /**
     * 资源ID
     */
    public String assetId = "";
    /**
     * 时长
     */
    public String duration = "";
    /**
     * 年份值
     */
    public String onlineyear = "";
    /**
     * 播放Url
     */
    public String playUrl = "";
    /**
     * 节目评分
     */
    public String score = "";
    /**
     * 节目观看人数
     */
    public String viewCount = "";
    /**
     * 节目描述
     */
    public String description = "";
    /**
	 * 节目跳转Url Host
	 */
    public String intentHost = "";
    /**
     * 节目id
     */
    public long tvProgramId = 0L;
    
    /**
     * Builds newline-terminated 'name:value' lines. The print order differs from the declaration
     * order (onlineyear follows viewCount, not duration), so anything reading this text must
     * follow the order below.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("title:");
            result.append(title);
            result.append("\n");
            
            result.append("hPoster:");
            result.append(hPoster);
            result.append("\n");
            
            result.append("vPoster:");
            result.append(vPoster);
            result.append("\n");
            
            result.append("icon:");
            result.append(icon);
            result.append("\n");
            
            result.append("type:");
            result.append(type);
            result.append("\n");
        }
        
        // Identifiers and numeric text follow, exactly as stored; duration "90" and score "8.5"
        // come out as 'duration:90' and 'score:8.5'.
        if (true) {
            result.append("contentId:");
            result.append(contentId);
            result.append("\n");
            
            result.append("assetId:");
            result.append(assetId);
            result.append("\n");
            
            result.append("duration:");
            result.append(duration);
            result.append("\n");
            
            result.append("score:");
            result.append(score);
            result.append("\n");
            
            result.append("viewCount:");
            result.append(viewCount);
            result.append("\n");
            
            result.append("onlineyear:");
            result.append(onlineyear);
            result.append("\n");
            
            result.append("playUrl:");
            result.append(playUrl);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
            
            result.append("intentHost:");
            result.append(intentHost);
            result.append("\n");
        }
        
        if (true) {
            result.append("tvProgramId:");
            // The long is appended in decimal; an unset id prints as 'tvProgramId:0'.
            result.append(tvProgramId);
            result.append("\n");
        }
        
        // The result ends with a newline. ElementATVChannel and ReturnATVElement append one more
        // after it, so nested blocks are separated by a blank line.
        return result.toString();
    }
}
