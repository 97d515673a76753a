/*
 * Records one like-list entry: the liked item's title, poster, type and asset id, an attached
 * comment's details, and creation times, as public fields with a "name:value" dump.
 * ReturnWMElement collects these in praiseList. No field here is a reference type other than
 * String, and all strings start empty, so toString has no null branches.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;

public class ElementWMPraiseInfo implements Serializable{

    /**
     * The same number as in ElementWMProfileInfo; serialization checks it per class, so the two
     * classes do not conflict.
     */
    public static final long serialVersionUID = -6478142739830512594L;
    // 标题
    public String title = "";
    
    // 封面
    public String poster = "";

    public String commentContent = "";

    public String commentid = "";
    
    public String commentUid = "";
    
    public String commentUname = "";

    /**
     * Printed near the end of toString, after createTime, rather than with the other comment
     * fields.
     */
    public String commentUavater = "";
    
    // 喜欢类型
    public String praiseType = "";
    
    public String type = "";
    
    public String praiseId = "";
    
    public String assetId = "";
    
    // 喜欢创建时间
    public long createTime = 0;
    
    /**
     * Both times default to 0 and are printed as raw longs with no date formatting.
     */
    public long createTimeUTC = 0;
    
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("title:").append(this.title).append("\n");
        buf.append("poster:").append(this.poster).append("\n");
        buf.append("commentContent:").append(this.commentContent).append("\n");
        buf.append("commentid:").append(this.commentid).append("\n");
        buf.append("commentUid:").append(this.commentUid).append("\n");
        buf.append("commentUname:").append(this.commentUname).append("\n");
        buf.append("praiseType:").append(this.praiseType).append("\n");
        buf.append("type:").append(this.type).append("\n");
        buf.append("praiseId:").append(this.praiseId).append("\n");
        buf.append("assetId:").append(this.assetId).append("\n");
        buf.append("createTime:").append(this.createTime).append("\n");
        buf.append("commentUavater:").append(this.commentUavater).append("\n");
        buf.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
        return buf.toString();
    }	
        
}
