/*
 * Keeps three web addresses, for terms, privacy and feedback, as strings that start empty.
 * toString prints each on its own "name:value" line and neither checks nor resolves them.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**链接信息 */
public class ElementLinkInfo implements Serializable{

	public static final long serialVersionUID = -4027738119620383756L;
	public String termsOfService = "";//服务条款地址
	public String privacyRules = "";//隐私政策地址
	public String feedbackUrl = "";//反馈地址

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("termsOfService:").append(termsOfService).append("\n");
		sb.append("privacyRules:").append(privacyRules).append("\n");
		sb.append("feedbackUrl:").append(feedbackUrl).append("\n");
		return sb.toString();
	}
}
