/*
 * Describes one program slot in a channel's schedule: ids, name, poster, date and start and end
 * times, plus reminder, ad, live, time-shift, catch-up and reservation state, and an optional
 * nested content record. toString lists the scalar fields as "name:value" lines and adds the
 * nested content only when it is present.
 */
package com.tellato.xmedia.elements.live;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.io.Serializable;

public class ElementScheduleInfo implements Serializable {
	public static final long serialVersionUID = -2410760062940217950L;
	/** 直播Id */
	public String id = "";
	/** 频道Id */
	public String channelId = "";
	/** 直播节目Id */
	public String scheduleId = "";
	/** 直播节目名称 */
	public String scheduleName = "";
	/** 海报信息 */
	public String poster = "";
	/** 节目日期 */
	public String date = "";
	/** 开始时间 */
	public String startTime = "";
	/** 结束时间 */
	public String endTime = "";
	/** 描述 */
	public String description = "";
	/** 是否设置了提醒 */
	public String hasClock = "0";
	/** 是否有广告列表 */
	public boolean hasAd = false;
	/** 节目是否在播放标识 */
	public String live = "";
	/** 节目在节目列表中的排序 */
	public int listSort = -1;
	/** 节目类型 */
	public String mediaType = "";
	/** 是否支持时移 */
	public boolean isTimeShift = false;
	/** 是否回看（录播）节目 */
	public boolean isCatchUp = false;
	/** 用户预约状态 */
	public String reserveStatus = "";
	/** 子节目信息 */
	public ElementContentInfo childContentInfo = null;

	@Override
	public String toString() {
		// Prints fifteen scalar fields in a fixed order, and every line ends in a newline.
		StringBuffer sb = new StringBuffer();
		sb.append("id").append(":").append(id).append("\n");
		sb.append("channelId").append(":").append(channelId).append("\n");
		sb.append("scheduleId").append(":").append(scheduleId).append("\n");
		sb.append("scheduleName").append(":").append(scheduleName).append("\n");
		sb.append("poster").append(":").append(poster).append("\n");
		sb.append("date").append(":").append(date).append("\n");
		sb.append("startTime").append(":").append(startTime).append("\n");
		sb.append("endTime").append(":").append(endTime).append("\n");
		sb.append("description").append(":").append(description).append("\n");
		sb.append("hasClock").append(":").append(hasClock).append("\n");
		sb.append("hasAd").append(":").append(hasAd).append("\n");
		sb.append("live").append(":").append(live).append("\n");
		sb.append("isTimeShift").append(":").append(isTimeShift).append("\n");
		sb.append("isCatchUp").append(":").append(isCatchUp).append("\n");
		sb.append("reserveStatus").append(":").append(reserveStatus).append("\n");
		// The nested record's own text follows the "childContentInfo:" label; when it is null, no
		// line is written.
		if (childContentInfo != null) {
			sb.append("childContentInfo").append(":").append(childContentInfo.toString()).append("\n");
		}
		return sb.toString();
	}
}
