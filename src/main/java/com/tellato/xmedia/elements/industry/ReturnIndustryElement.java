/*
 * Wraps a reply that carries a result code and description plus an optional play address, list of
 * welcome greetings, weather snapshot and room details. The optional parts start null or empty,
 * and toString prints only those that are present, reusing each nested element's own toString.
 */
package com.tellato.xmedia.elements.industry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnIndustryElement implements Serializable {
	public static final long serialVersionUID = -1259022466751084892L;
	/**
	 * Starts at -1 until a result is filled in.
	 */
	public int resultCode = -1;
	public String description = "";
	public String playUrl = "";
	public ArrayList<ElementWelcomeInfo> welcomes = null;
	public ElementWeather weather = null;
	public ElementRoomInfo roomInfo = null;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode").append(":").append(resultCode).append("\n");
		sb.append("description").append(":").append(description).append("\n");
		// TextUtils.isEmpty treats both null and "" as empty, so either case drops the line.
		if (!TextUtils.isEmpty(playUrl)) {
			sb.append("playUrl").append(":").append(playUrl).append("\n");
		}
		if (welcomes != null) {
			for (ElementWelcomeInfo info : welcomes) {
				// Each greeting's multi-line text follows "welcome:", and the extra newline leaves
				// a blank line between entries.
				sb.append("welcome").append(":").append(info).append("\n");
			}
		}
		if (weather != null) {
			sb.append("weather").append(":").append(weather).append("\n");
		}
		if (roomInfo != null) {
			sb.append("roomInfo").append(":").append(roomInfo).append("\n");
		}
		return sb.toString();
	}
}
