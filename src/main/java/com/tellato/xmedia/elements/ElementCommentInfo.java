/*
 * Holds one comment as plain public fields that callers fill directly. Every string starts as "",
 * so an unfilled field reads as empty text, not null, and toString writes each field as a
 * "name:value" line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**评论信息 */
public class ElementCommentInfo implements Serializable{

	public static final long serialVersionUID = 4376109558731245980L;
	public String commentId = "";
	public String nickName = "";
	public String avatar = "";
	public String content = "";//评论内容
	public String createTime = "";

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("commentId:").append(commentId).append("\n");
		sb.append("nickName:").append(nickName).append("\n");
		sb.append("avatar:").append(avatar).append("\n");
		sb.append("content:").append(content).append("\n");
		sb.append("createTime:").append(createTime).append("\n");
		return sb.toString();
	}
}
