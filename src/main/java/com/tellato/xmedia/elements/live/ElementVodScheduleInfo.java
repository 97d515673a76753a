/*
 * Describes an on-demand program entry: ids, name, poster, pay code and description, the products
 * that allow playback, an ads flag with its ad list, and a list of dated program slots, each of
 * which may point to child content. The nested ElementProgramInfo prints its own slot, and the
 * outer toString prints the scalar fields, then each non-null list as a block wrapped in blank
 * lines, in the order ads, products, programs.
 */
package com.tellato.xmedia.elements.live;

import com.tellato.xmedia.elements.ElementChildContentInfo;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementVodScheduleInfo implements Serializable{
	public static final long serialVersionUID = -5946041652062332496L;
	/** 节目Id */
	public String scheduleId = "";
	/** 节目名称 */
	public String scheduleName = "";
	/** 海报信息 */
	public String poster = "";
	/** 点播资源Id */
	public String scheduleAssetId = "";
	/** 付费码 */
	public String payCode = "";
	/** 节目描述 */
	public String description = "";
	/** 可播放此节目的产品列表 */
	public ArrayList<ElementProductInfo> products = null;
	/** 是否为带有广告的 */
	public String isAds = "N";
	/** 视频播放时的广告列表 */
	public ArrayList<ElementContentInfo.AdInfo> adsList = null;
	/** 节目列表 */
	public ArrayList<ElementProgramInfo> programs = null;
	
	public static class ElementProgramInfo implements Serializable{
		/**
		 * A static nested class is serialized on its own, so it carries its own version value,
		 * separate from the enclosing class.
		 */
		public static final long serialVersionUID = 9067690094611584034L;
		/** 节目Id */
		public String id = "";
		/** 节目日期 */
		public String date = "";
		/** 开始时间 */
		public String startTime = "";
		/** 结束时间 */
		public String endTime = "";
		/** 子节目信息 */
		public ElementChildContentInfo childContentInfo = null;
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("id").append(":").append(id).append("\n");
			sb.append("date").append(":").append(date).append("\n");
			sb.append("startTime").append(":").append(startTime).append("\n");
			sb.append("endTime").append(":").append(endTime).append("\n");
			// Skipped when null; this slot holds an ElementChildContentInfo, not the
			// ElementContentInfo that ElementScheduleInfo uses.
			if (childContentInfo != null) {
				sb.append("childContentInfo").append(":").append(childContentInfo.toString()).append("\n");
			}
			return sb.toString();
		}
	}
	
	
	@Override
	public String toString() {
		// Scalar lines come first, then the list blocks, whose items carry no label of their own.
		StringBuffer sb = new StringBuffer();
		sb.append("scheduleId").append(":").append(scheduleId).append("\n");
		sb.append("scheduleName").append(":").append(scheduleName).append("\n");
		sb.append("poster").append(":").append(poster).append("\n");
		sb.append("scheduleAssetId").append(":").append(scheduleAssetId).append("\n");
		sb.append("payCode").append(":").append(payCode).append("\n");
		sb.append("description").append(":").append(description).append("\n");
		sb.append("poster").append(":").append(poster).append("\n");
		sb.append("isAds").append(":").append(isAds).append("\n");
		// Ads are printed before products, the reverse of their declaration order, and each block
		// is wrapped in blank lines.
		if (adsList != null) {
			sb.append("\n");
			for (ElementContentInfo.AdInfo info : adsList) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		if (products != null) {
			sb.append("\n");
			for (ElementProductInfo info : products) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		// Each slot's text ends in a newline, so consecutive programs run on without blank lines
		// between them.
		if (programs != null) {
			sb.append("\n");
			for (ElementProgramInfo info : programs) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		return sb.toString();
	}
}
