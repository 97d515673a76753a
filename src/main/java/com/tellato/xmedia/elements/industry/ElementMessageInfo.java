/*
 * Holds one message record with its text, a validity window given both as plain times and as
 * timestamps, and its on-screen display settings, and renders every field as "name:value" lines
 * for logging. All fields are public and mutable and start with non-null defaults, so a freshly
 * built instance can be printed without null checks.
 */
package com.tellato.xmedia.elements.industry;

import java.io.Serializable;

public class ElementMessageInfo implements Serializable{
	/**
	 * Pins the serialized form; changing it makes objects serialized under the old value fail to
	 * deserialize.
	 */
	public static final long serialVersionUID = -4998750144564699394L;
	public int id = 0;//消息id
	public String title = "";//消息标题
	public String content = "";//	消息内容
	public String starttime = "";//消息有效开始时间
	public String expiretime = "";//消息有效结束时间
	public String starttimeUTC = "";//消息有效开始时间 时间戳格式
	public String expiretimeUTC = "";//消息有效结束时间 时间戳格式
	public int showtype = 0;//是否立即弹出
	public int duration = 0;//立即弹出时显示时间
	public String position = "bottom";//消息位置
	public int textsize = 30; //文字大小
	public String textcolor = "WHITE";//文字颜色
	public int bgalpha = 0;//背景透明度
	public int scrollspeed = 3;//滚动速度
	
	@Override
	public String toString() {
		// Writes the fields in declaration order, one line each ending in a newline, so a default
		// instance begins "id:0", "title:" and ends "scrollspeed:3".
		StringBuffer sb = new StringBuffer();
		sb.append("id").append(":").append(id).append("\n");
		sb.append("title").append(":").append(title).append("\n");
		sb.append("content").append(":").append(content).append("\n");
		sb.append("starttime").append(":").append(starttime).append("\n");
		sb.append("expiretime").append(":").append(expiretime).append("\n");
		sb.append("starttimeUTC").append(":").append(starttimeUTC).append("\n");
		sb.append("expiretimeUTC").append(":").append(expiretimeUTC).append("\n");
		sb.append("showtype").append(":").append(showtype).append("\n");
		sb.append("duration").append(":").append(duration).append("\n");
		sb.append("position").append(":").append(position).append("\n");
		sb.append("textsize").append(":").append(textsize).append("\n");
		sb.append("textcolor").append(":").append(textcolor).append("\n");
		sb.append("bgalpha").append(":").append(bgalpha).append("\n");
		sb.append("scrollspeed").append(":").append(scrollspeed).append("\n");
		return sb.toString();
	}
}
