/*
 * Holds a code and a title as public string fields, both empty by default, and prints them as two
 * "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementQualityInfo implements Serializable {
	/**
	 * String: 码率编号
	 */
	public String code = "";

	/**
	 * String: 码率标题
	 */
	public String title = "";

	public ElementQualityInfo() {
	}

	/**
	 * 结构内容描述
	 */
	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("code:");
		sb.append(code);
		sb.append("\n");
		sb.append("title:");
		sb.append(title);
		sb.append("\n");
		
		return sb.toString();
	}
	
	/**
	 * Pinned so that serialized instances stay readable after the class is recompiled.
	 */
	public static final long serialVersionUID = -3038570903701038802L;
}
