/*
 * Describes one ad material: its address, click target, duration text and skip settings. toString
 * prints all six fields, one per line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**广告素材信息 */
public class ElementMaterialsInfo implements Serializable{

	public static final long serialVersionUID = 4916527036190872530L;
	/**
	 * Stays -1 until filled, so a real id of 0 can be told apart from an unset one.
	 */
	public int materialId = -1;
	public String url = "";//素材地址
	public String linkUrl = "";//点击跳转地址
	/**
	 * Seconds as text, e.g. "15".
	 */
	public String duration = "";
	public boolean isAllowJump = false;//是否允许跳过
	/**
	 * Defaults to 0 and is printed even when isAllowJump is false.
	 */
	public int allowSecondsJump = 0;//多少秒后允许跳过

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("materialId:").append(materialId).append("\n");
		sb.append("url:").append(url).append("\n");
		sb.append("linkUrl:").append(linkUrl).append("\n");
		sb.append("duration:").append(duration).append("\n");
		sb.append("isAllowJump:").append(isAllowJump).append("\n");
		sb.append("allowSecondsJump:").append(allowSecondsJump).append("\n");
		return sb.toString();
	}
}
