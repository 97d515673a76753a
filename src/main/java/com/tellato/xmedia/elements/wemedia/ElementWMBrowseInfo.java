/*
 * Holds one browse-history entry as public mutable fields and renders it as newline-separated
 * "name:value" lines; ReturnWMElement carries lists of these in browseList. Strings start empty
 * and numbers start at 0, so an untouched instance has images as its only null field.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ElementWMBrowseInfo implements Serializable{
        
    /**
     * Declared explicitly, so deserialization compares against this value rather than one computed
     * from the class shape; changing it makes previously serialized instances unreadable.
     */
    public static final long serialVersionUID = -6478142798230521594L;
    
    public String id = "";
    
    public long createTime = 0;
    
    public long createTimeUTC = 0;
    
    public String assetId = "";
    
    public String type = "";
    
    public String title = "";
    
    // 封面
    public String poster = "";
    
    // 时长
    public long duration = 0;

    /**
     * Null means no list was set, and toString then leaves out the image block entirely.
     */
    public ArrayList<String> images = null;

	public String nickName = "";

    public int commentCount = 0;
    
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("id:").append(this.id).append("\n");
        buf.append("createTime:").append(this.createTime).append("\n");
        buf.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
        buf.append("assetId:").append(this.assetId).append("\n");
        buf.append("type:").append(this.type).append("\n");
        buf.append("title:").append(this.title).append("\n");
        buf.append("poster:").append(this.poster).append("\n");
        buf.append("duration:").append(this.duration).append("\n");
        buf.append("nickName:").append(this.nickName).append("\n");
        buf.append("commentCount:").append(this.commentCount).append("\n");
        // When images is present, a blank line is written first, then the entries back to back
        // with no separator, then one newline, so ["a","b"] ends the dump with "\nab\n".
        if(null != images)
        {
            buf.append("\n");
            Iterator<String> it = images.iterator();
            while(it.hasNext())
            {
                String id = it.next();
                buf.append(id);
            }
            buf.append("\n");
        }
        return buf.toString();
    }	
	
}
