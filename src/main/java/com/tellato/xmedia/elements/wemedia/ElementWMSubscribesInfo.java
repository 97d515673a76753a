/*
 * Holds one subscription-list entry (member id, nickname, avatar, bio text, subscription flag and
 * times) as public fields with a "name:value" dump; ReturnWMElement collects these in subscribes.
 * Every string defaults to empty and each time to 0.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;

public class ElementWMSubscribesInfo implements Serializable{
    
    public static final long serialVersionUID = -6478142739835021594L;

    public String aboutMe = "";
    
    /**
     * A string flag like isSubscribe in the profile and content classes, with empty as its unset
     * value.
     */
    public String isSubscribe = "";

    public long createTime = 0;
    
    public long createTimeUTC = 0;

    public String avatar = "";

    public String memberId = "";

    public String nickName = "";
    
    /**
     * createTimeUTC comes last in the output, separated from createTime by avatar, memberId and
     * nickName.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("aboutMe:").append(this.aboutMe).append("\n");
        buf.append("isSubscribe:").append(this.isSubscribe).append("\n");
        buf.append("createTime:").append(this.createTime).append("\n");
        buf.append("avatar:").append(this.avatar).append("\n");
        buf.append("memberId:").append(this.memberId).append("\n");
        buf.append("nickName:").append(this.nickName).append("\n");
        buf.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
        return buf.toString();
    }	
        
}
