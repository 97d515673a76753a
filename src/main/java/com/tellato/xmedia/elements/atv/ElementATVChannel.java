/*
 * Carries one channel record as a serializable object whose public fields callers read and write
 * directly: text attributes, a numeric channel id and an optional list of ElementATVContent
 * entries. Text fields start as empty strings, the numeric id at 0 and the content list at null,
 * so an unfilled instance holds no null string. toString renders the fields as newline-terminated
 * 'name:value' lines in a fixed order, then nests each content's own text.
 */
package com.tellato.xmedia.elements.atv;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementATVChannel implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = -6478142739830512594L;

    /**
     * 频道ID
     */
    public String channelId = "";
    /**
     * 频道名称
     */
    public String channelName = "";
    /**
     * 频道LOGO
     */
    public String icon = "";
    /**
     * 频道类型
     */
    public String type = "";
    /**
     * 频道排版风格
     */
    public String style = "";
    /**
     * 频道描述
     */
    public String description = "";
	/**
	 * 频道跳转Url Host
	 */
	public String intentHost = "";
    
    /**
     * 供应商的id
     */
    public String providerId = "";
    
    /**
     * 频道id
     */
    public long tvChannelId = 0L;
    
    /**
     * 节目
     */
    public ArrayList<ElementATVContent> contents = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        // Runs on every call, so each of these seven fields is printed even while it still holds
        // the empty default; a blank icon, for example, gives the line 'icon:'.
        if (true) {
            result.append("channelId:");
            result.append(channelId);
            result.append("\n");
            
            result.append("channelName:");
            result.append(channelName);
            result.append("\n");
            
            result.append("icon:");
            result.append(icon);
            result.append("\n");
            
            result.append("type:");
            result.append(type);
            result.append("\n");
            
            result.append("style:");
            result.append(style);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
            
            result.append("intentHost:");
            result.append(intentHost);
            result.append("\n");
        }
        
        if (true) {
            result.append("providerId:");
            result.append(providerId);
            result.append("\n");
        }
        
        if (true) {
            result.append("tvChannelId:");
            // The long is printed in decimal, so an unset id shows as 'tvChannelId:0'.
            result.append(tvChannelId);
            result.append("\n");
        }
        
        // A null list and an empty list both add nothing. Each entry adds 'content:' followed by
        // that entry's multi-line text, so a channel with two contents yields two such blocks.
        if (contents != null) {
            for (ElementATVContent e : contents) {
                result.append("content:");
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        return result.toString();
    }
}
