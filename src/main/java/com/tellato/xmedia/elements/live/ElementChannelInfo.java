/*
 * Describes one live channel: its identity, logos per device type, play and preview addresses,
 * time-shift and catch-up settings, lock and parental flags, ads, audio and subtitle tracks, chat
 * room details and the current program's time slot. Nested lists for products, today's schedule,
 * tracks and ads start null. toString prints the scalar fields as "name:value" lines, then adds
 * each non-null list as a block wrapped in blank lines, built from the elements' own toString.
 */
package com.tellato.xmedia.elements.live;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ElementProviderInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementChannelInfo implements Serializable {
	/**
	 * Pins the serialized form; objects serialized under a different value will not deserialize.
	 */
	public static final long serialVersionUID = -5946041652062332831L;
	/** 频道Id */
	public String channelId = "";
	/** 节目Id */
	public String scheduleId = "";
	/** 频道名称 */
	public String channelName = "";
	/** 表示该频道是否被锁住 */
	public boolean isLock = false;
	/** 频道Logo */
	public String logo = "";
	/** PC端频道Logo */
	public String pcLogo = "";
	/** 手机端频道Logo */
	public String phoneLogo = "";
	/** 平板端频道Logo */
	public String padLogo = "";
	/** 频道号码 */
	public String channelNumber = "";
	/** 播放地址 */
	public String playUrl = "";
	/** 预览地址 */
	public String previewUrl = "";
	/** 频道描述 */
	public String description = "";
	/** 频道清晰度 */
	public String quality = "";
	/** 订购包Id */
	public String productId = "";
	/** 是否支持时移 */
	public String isTimeShift = "no";
	/** 时移时长 */
	public String timeShift = "";
	/** 回看天数 */
	public String recordDays = "";
	/** 是否收藏标志 */
	public boolean isFavorites = false;
	/** 表示该节目具备的产品包列表 */
	public ArrayList<ElementProductInfo> products = null;
	/** 直播频道对应的服务提供商对象 */
	public ElementProviderInfo provider = null;
	/** 频道分类 */
	public String classification = "";
	/** 频道主演 */
	public String star = "";
	/** 是否可预览 */
	public String isPreview = "";
	/** 频道海报 */
	public String poster = "";
	/** 儿童模式下是否上锁标识 */
	public String isParentLock = "N";
	/** 频道音轨，字幕信息 */
	public ArrayList<ElementContentInfo.VideoInfo> tracks = null;
	/** 频道节目ID */
	public String npvrId = "";
	/** 频道节目开始播放时间 */
	public String startTime = "";
	/** 频道节目播放时长 */
	public long duration = 0L;
	/** 频道节目结束播放时间 */
	public String endTime = "";
	/** 状态 */
	public int status = 0;
	/** 是否为带有广告的 */
	public String isAds = "N";
	/** 视频播放时的广告列表 */
	public ArrayList<ElementContentInfo.AdInfo> adsList = null;
	/** 资源类型 */
	public String resourceType = "default";
	/** 资源id */
	public String resourceId = "";
	/** 聊天室ID */
	public String chatRoomId = "";
	/** 聊天室签名凭证 */
	public String userSig = "";
	
	@Override
	public String toString() {
		// Scalar lines do not follow declaration order: description comes after recordDays, and
		// duration sits near the end. The provider object is not part of this text.
		StringBuffer sb = new StringBuffer();
		sb.append("channelId").append(":").append(channelId).append("\n");
		sb.append("scheduleId").append(":").append(scheduleId).append("\n");
		sb.append("channelName").append(":").append(channelName).append("\n");
		sb.append("isLock").append(":").append(isLock).append("\n");
		sb.append("logo").append(":").append(logo).append("\n");
		sb.append("channelNumber").append(":").append(channelNumber).append("\n");
		sb.append("playUrl").append(":").append(playUrl).append("\n");
		sb.append("previewUrl").append(":").append(previewUrl).append("\n");
		sb.append("quality").append(":").append(quality).append("\n");
		sb.append("productId").append(":").append(productId).append("\n");
		sb.append("isTimeShift").append(":").append(isTimeShift).append("\n");
		sb.append("timeShift").append(":").append(timeShift).append("\n");
		sb.append("recordDays").append(":").append(recordDays).append("\n");
		sb.append("description").append(":").append(description).append("\n");
		sb.append("isFavorites").append(":").append(isFavorites).append("\n");
		sb.append("pcLogo").append(":").append(pcLogo).append("\n");
		sb.append("phoneLogo").append(":").append(phoneLogo).append("\n");
		sb.append("padLogo").append(":").append(padLogo).append("\n");
		sb.append("classification").append(":").append(classification).append("\n");
		sb.append("star").append(":").append(star).append("\n");
		sb.append("isPreview").append(":").append(isPreview).append("\n");
		sb.append("poster").append(":").append(poster).append("\n");
		sb.append("isParentLock").append(":").append(isParentLock).append("\n");
		sb.append("npvrId").append(":").append(npvrId).append("\n");
		sb.append("startTime").append(":").append(startTime).append("\n");
		sb.append("endTime").append(":").append(endTime).append("\n");
		sb.append("status").append(":").append(status).append("\n");
		sb.append("isAds").append(":").append(isAds).append("\n");
		sb.append("resourceType").append(":").append(resourceType).append("\n");
		sb.append("resourceId").append(":").append(resourceId).append("\n");
		sb.append("duration").append(":").append(duration).append("\n");
		sb.append("chatRoomId").append(":").append(chatRoomId).append("\n");
		sb.append("userSig").append(":").append(userSig).append("\n");
		// Each list block opens and closes with a blank line, and its items are appended back to
		// back with no label or separator added between them.
		if (products != null) {
			sb.append("\n");
			for (ElementProductInfo info : products) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		// Printed after products and before tracks, even though the field is declared at the
		// bottom of the class; every new instance still starts with it null.
		if (todayProgram != null) {
			sb.append("\n");
			for (ElementScheduleInfo info : todayProgram) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		if (tracks != null) {
			sb.append("\n");
			for (ElementContentInfo.VideoInfo info : tracks) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		if (adsList != null) {
			sb.append("\n");
			for (ElementContentInfo.AdInfo info : adsList) {
				sb.append(info.toString());
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/** 当天节目列表 */
	public ArrayList<ElementScheduleInfo> todayProgram = null;
}
