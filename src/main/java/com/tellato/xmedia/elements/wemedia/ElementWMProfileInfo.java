/*
 * Carries a user profile summary (nickname, bio text, avatar, subscription flag and three counts)
 * for ReturnWMElement.profile, with a "name:value" dump. Every field is a string, so an unset
 * count prints as an empty value rather than 0.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;

public class ElementWMProfileInfo implements Serializable{

    public static final long serialVersionUID = -6478142739830512594L;
    public String nickName = "";
    
    public String aboutMe = "";

    public String avatar = "";

    public String isSubscribe = "";
    
    /**
     * subscribeCount, fansCount and praiseCount are text; parse them before any arithmetic, and
     * expect empty when unset.
     */
    public String subscribeCount = "";
    
    public String fansCount = "";
    
    public String praiseCount = "";
    
    /**
     * Prints subscribeCount before isSubscribe, the reverse of declaration order.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("nickName:").append(this.nickName).append("\n");
        buf.append("aboutMe:").append(this.aboutMe).append("\n");
        buf.append("avatar:").append(this.avatar).append("\n");
        buf.append("subscribeCount:").append(this.subscribeCount).append("\n");
        buf.append("isSubscribe:").append(this.isSubscribe).append("\n");
        buf.append("fansCount:").append(this.fansCount).append("\n");
        buf.append("praiseCount:").append(this.praiseCount).append("\n");
        return buf.toString();
    }	
}
