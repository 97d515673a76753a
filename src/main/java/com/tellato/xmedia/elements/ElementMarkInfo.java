/*
 * Describes a corner badge as an image address and a position string, both starting empty;
 * toString prints the two fields.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**角标信息 */
public class ElementMarkInfo implements Serializable{

	public static final long serialVersionUID = 2286441190354782267L;
	public String url = "";//角标图片地址
	public String position = "";//显示位置

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("url:").append(url).append("\n");
		sb.append("position:").append(position).append("\n");
		return sb.toString();
	}
}
