/*
 * Holds one picture-and-text item as four strings that start empty. toString writes each of them
 * as a "name:value" line, in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**图文信息 */
public class ElementGraphicInfo implements Serializable{

	public static final long serialVersionUID = -864150379316092416L;
	public String graphicId = "";
	public String title = "";
	public String url = "";//图片地址
	public String description = "";

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("graphicId:").append(graphicId).append("\n");
		sb.append("title:").append(title).append("\n");
		sb.append("url:").append(url).append("\n");
		sb.append("description:").append(description).append("\n");
		return sb.toString();
	}
}
