/*
 * Wraps one live-service reply: a result code and description, paging counters, DRM and play
 * codes, and whichever payload the call returned, such as channel, schedule, on-demand schedule,
 * play-URL, category or recording lists, or a single channel. toString prints six header lines
 * unconditionally, then each payload list or single channel that is set, and the paging counters
 * only when they are not -1. The on-demand schedules and play URLs are not part of the printed
 * text.
 */
package com.tellato.xmedia.elements.live;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ElementProgramPlayUrlInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnLiveElement implements Serializable {
	public static final long serialVersionUID = 8810478096629831504L;
	public int resultCode = -1;
	public String description = "";
	/**
	 * All three paging counters use -1 to mean not provided, and toString omits any counter still
	 * at -1.
	 */
	public int pageCount = -1;// 总页面数
	public int totalCount = -1;
	public int currPage = -1;
	public String drmAuthUrl = "";
	public String drmCode = "";
	public String drmToken = "";
	public String playCode = "";
	public ArrayList<ElementChannelInfo> channels = null;
	public ArrayList<ElementScheduleInfo> schedules = null;
	public ArrayList<ElementVodScheduleInfo> vodSchedules = null;
	public ElementVodScheduleInfo vodSchedule = null;
	/** 节目播放串 */
	public ArrayList<ElementProgramPlayUrlInfo> programPlayUrls = null;

	/** 分类名称 */
	public String categoryName = "";
	/** 分类列表 */
	public ArrayList<ElementCategoryInfo> categorys = null;
	public ElementChannelInfo channel = null;
	public ArrayList<ElementChannelInfo> npvrContents = null;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode").append(":").append(resultCode).append("\n");
		sb.append("description").append(":").append(description).append("\n");
		sb.append("drmAuthUrl").append(":").append(drmAuthUrl).append("\n");
		sb.append("drmCode").append(":").append(drmCode).append("\n");
		sb.append("drmToken").append(":").append(drmToken).append("\n");
		sb.append("playCode").append(":").append(playCode).append("\n");
		// Channel entries are printed without a label, and an extra newline follows each one.
		if (channels != null) {
			for (ElementChannelInfo info : channels) {
				sb.append(info.toString()).append("\n");
			}
		}
		if (schedules != null) {
			for (ElementScheduleInfo info : schedules) {
				sb.append(info.toString()).append("\n");
			}
		}
		// Printed only when the name is neither null nor empty, and it appears after the schedule
		// entries.
		if (!TextUtils.isEmpty(categoryName)) {
			sb.append("categoryName").append(":").append(categoryName).append("\n");

		}
		if (categorys != null) {
			for (ElementCategoryInfo info : categorys) {
				sb.append(info.toString()).append("\n");
			}
		}
		// Only -1 is skipped, so a real count of 0 still prints as "totalCount:0". The counters
		// print in the order total, page count, current page.
		if (totalCount != -1) {
			sb.append("totalCount").append(":").append(totalCount).append("\n");
		}
		if (pageCount != -1) {
			sb.append("pageCount").append(":").append(pageCount).append("\n");

		}
		if (currPage != -1) {
			sb.append("currPage").append(":").append(currPage).append("\n");
		}
		// The single channel prints its full text without a label, after the paging lines.
		if (channel != null) {
			sb.append(channel.toString()).append("\n");
		}
		// Recording entries reuse the channel type and print in the same unlabelled form as
		// channels.
		if (npvrContents != null) {
			for (ElementChannelInfo info : npvrContents) {
				sb.append(info.toString()).append("\n");
			}
		}
		return sb.toString();
	}
}
