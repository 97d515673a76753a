/*
 * Records one points entry: type, name and creation time as text, plus the point amount as an int
 * that starts at 0. toString prints all four as "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**积分记录 */
public class ElementIntegral implements Serializable{

	public static final long serialVersionUID = -6105281977204519368L;
	public String type = "";//积分类型
	public String name = "";
	public int integral = 0;//积分
	public String createTime = "";

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("type:").append(type).append("\n");
		sb.append("name:").append(name).append("\n");
		sb.append("integral:").append(integral).append("\n");
		sb.append("createTime:").append(createTime).append("\n");
		return sb.toString();
	}
}
