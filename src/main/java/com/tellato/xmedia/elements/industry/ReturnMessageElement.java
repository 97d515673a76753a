/*
 * Wraps a reply that holds a result code, an error description and an optional list of messages,
 * and prints them using each message's own multi-line text.
 */
package com.tellato.xmedia.elements.industry;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnMessageElement implements Serializable{
	public static final long serialVersionUID = -1524424748651743128L;
	public int resultCode = -1;//返回结果码
	public String description = "";//错误描述
	public ArrayList<ElementMessageInfo> messages = null;
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode").append(":").append(resultCode).append("\n");
		sb.append("description").append(":").append(description).append("\n");
		// A null list adds nothing, and an empty list also leaves only the two header lines.
		if (messages != null) {
			for (ElementMessageInfo info : messages) {
				sb.append("message").append(":").append(info.toString()).append("\n");
			}
		}
		return sb.toString();
	}
}
