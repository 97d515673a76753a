/*
 * Holds a message query reply: the status, the total count as text and the message list, which
 * toString prints as lines.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnSMSElement implements Serializable{

	public static final long serialVersionUID = -3014928461828039347L;
	
	public int resultCode = -1;
	public String description = "";//结果描述
	
	public String count = "";//消息总数
	public ArrayList<ElementSMSInfo> messages = null;//消息详细信息
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		
		// count is a String, so emptiness is tested with TextUtils.isEmpty, which treats null and
		// "" alike; "12" prints "count:12".
		if(!TextUtils.isEmpty(count)){
			sb.append("count:").append(count).append("\n");
		}
		
		if(messages != null) {
			for(final ElementSMSInfo p : messages) {
				sb.append("message:").append(p.toString()).append("\n");
			}
		}
		
		return sb.toString();		
	}
}
