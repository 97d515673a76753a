/*
 * Holds a host, a port kept as a string, and an int interval that defaults to 300, and prints them
 * as three "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * TCP
 *
 */
public class ElementTcpServer implements Serializable {

	public ElementTcpServer() {
	}

	/**
	 * 主机地址
	 */
	public String host = "";

	/**
	 * 端口
	 */
	public String port = "";

	/**
	 * 间隔
	 */
	public int interval = 300;

	/**
	 * 结构内容描述
	 */
	@Override
	public String toString() {

		// A default instance prints "host:\nport:\ninterval:300\n".
		StringBuffer sb = new StringBuffer();
		sb.append("host:");
		sb.append(host);
		sb.append("\n");
		sb.append("port:");
		sb.append(port);
		sb.append("\n");
		sb.append("interval:");
		sb.append(interval);
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Pinned so that stored instances keep deserializing after recompiles.
	 */
	public static final long serialVersionUID = 1708245730012453494L;
}
