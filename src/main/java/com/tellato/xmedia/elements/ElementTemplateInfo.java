/*
 * Holds five string fields that identify a template by code, tenant, device type, style and path,
 * all empty by default, and prints them as "name:value" lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 模板记录
 *
 */
public class ElementTemplateInfo implements Serializable {

	public ElementTemplateInfo() {
	}

	/**
	 * String: 模板编码
	 */
	public String templateCode = "";

	/**
	 * String: 租户编码
	 */
	public String tenantCode = "";

	/**
	 * String: 设备类型
	 */
	public String deviceType = "";

	/**
	 * String: 样式
	 */
	public String style = "";

	/**
	 * 路径
	 */
	public String path = "";

	/**
	 * 结构内容描述
	 */
	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("templateCode:");
		sb.append(templateCode);
		sb.append("\n");
		sb.append("tenantCode:");
		sb.append(tenantCode);
		sb.append("\n");
		sb.append("deviceType:");
		sb.append(deviceType);
		sb.append("\n");
		sb.append("style:");
		sb.append(style);
		sb.append("\n");
		sb.append("path:");
		sb.append(path);
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Altering this value makes previously serialized templates fail to load with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = -2365286278833863686L;

}
