/*
 * Represents one activity-feed entry combining item details, an attached comment and member
 * details, as public fields with a "name:value" dump. ReturnWMElement reuses this one type for
 * newsList, massages and comments, so any field an entry kind does not fill keeps its empty-string
 * or 0 default. The images list is the only field that can be null on a fresh instance.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ElementWMNewInfo implements Serializable{
    
    public static final long serialVersionUID = -6478142739830521594L;
    
    // 新鲜事类型
    public String newsType = "";
    
    /**
     * Separate from newsType; toString prints type first and newsType second.
     */
    public String type = "";
    
    public String assetId = "";
    
    public String title = "";
    
    public String poster = "";
    
    public String commentContent = "";

    public String commentid = "";
    
    public String commentUid = "";
    
    public String commentUname = "";
    public String action = "";
    
    /**
     * memberId, memberName and memberAvatar sit beside nickName and avatar, so two sets of person
     * details can be carried at once; toString prints both sets.
     */
    public String memberId = "";
    
    public String memberName = "";
    
    public String nickName = "";

    public String avatar = "";
    
    public String memberAvatar = "";

    public long createTime = 0;
    
    public long createTimeUTC = 0;
    
    /**
     * Null unless assigned; toString then skips the images output.
     */
    public ArrayList<String> images = null;
    
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("type:").append(this.type).append("\n");
        buf.append("newsType:").append(this.newsType).append("\n");
        buf.append("assetId:").append(this.assetId).append("\n");
        buf.append("title:").append(this.title).append("\n");
        buf.append("poster:").append(this.poster).append("\n");
        buf.append("commentContent:").append(this.commentContent).append("\n");
        buf.append("commentid:").append(this.commentid).append("\n");
        buf.append("commentUid:").append(this.commentUid).append("\n");
        buf.append("commentUname:").append(this.commentUname).append("\n");
        buf.append("action:").append(this.action).append("\n");
        buf.append("memberId:").append(this.memberId).append("\n");
        buf.append("memberName:").append(this.memberName).append("\n");
        buf.append("avatar:").append(this.avatar).append("\n");
        buf.append("memberAvatar:").append(this.memberAvatar).append("\n");
        buf.append("createTime:").append(this.createTime).append("\n");
        buf.append("nickName:").append(this.nickName).append("\n");
        buf.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
        // Writes the label "images" with no colon, directly followed by the first entry, then a
        // newline after each entry, so ["a","b"] gives "imagesa\nb\n".
        if(null != images)
        {
            buf.append("images");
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
