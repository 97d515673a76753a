/*
 * Carries a room number and a Wi-Fi network name and password, all defaulting to empty strings,
 * and prints the three as "name:value" lines.
 */
package com.tellato.xmedia.elements.industry;

import java.io.Serializable;

public class ElementRoomInfo implements Serializable {
	public static final long serialVersionUID = 4991025789815734890L;

	/** 房间号 */
	public String roomNumber = "";

	/** WIFI热点名称 */
	public String wifiSSID = "";

	/** WIFI热点密码 */
	public String wifiPassword = "";

	@Override
	public String toString() {
		// Writes three lines in declaration order, and an empty field still yields its "name:"
		// line.
		StringBuffer sb = new StringBuffer();
		sb.append("roomNumber").append(":").append(roomNumber).append("\n");
		sb.append("wifiSSID").append(":").append(wifiSSID).append("\n");
		sb.append("wifiPassword").append(":").append(wifiPassword).append("\n");
		return sb.toString();
	}
}
