/*
 * Holds one entry of the report list that ReturnWMElement collects in tagList, with type, asset
 * id, title, times and browseId as public fields plus a "name:value" dump. String fields default
 * to empty and times to 0.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;

public class ElementWMReportTagInfo implements Serializable{
    
    public static final long serialVersionUID = -6478142793830521594L;
    
    public String type = "";
    
    public String assetId = "";

    public String title = "";

    public long createTime = 0;
    
    public long createTimeUTC = 0;

    public String browseId = "";
    
    /**
     * browseId is printed between createTime and createTimeUTC, so the two time fields are not
     * adjacent in the output.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("type:").append(this.type).append("\n");
        buf.append("assetId:").append(this.assetId).append("\n");
        buf.append("title:").append(this.title).append("\n");
        buf.append("createTime:").append(this.createTime).append("\n");
        buf.append("browseId:").append(this.browseId).append("\n");
        buf.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
        return buf.toString();
    }	
}
