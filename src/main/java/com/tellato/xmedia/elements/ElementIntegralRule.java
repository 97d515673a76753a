/*
 * Holds one rule of the points exchange as a title and its text; toString prints both as
 * "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**积分兑换规则 */
public class ElementIntegralRule implements Serializable{

	public static final long serialVersionUID = 1602958876031276834L;
	public String title = "";
	public String content = "";//规则说明

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("title:").append(title).append("\n");
		sb.append("content:").append(content).append("\n");
		return sb.toString();
	}
}
