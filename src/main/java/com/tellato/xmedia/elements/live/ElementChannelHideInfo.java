/*
 * Groups per-user channel settings: for each user, a list of channels to hide, and for each user,
 * a lock PIN with an on/off flag. Each nested type prints its own fields, and the outer toString
 * walks both lists, prefixing each entry with its type name. Either list may be null, and a null
 * list is skipped.
 */
package com.tellato.xmedia.elements.live;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementChannelHideInfo implements Serializable{
	public static final long serialVersionUID = 2025031557154291546L;
	//用户需要隐藏的频道列表
	public ArrayList<ChannelHideInfo> hideInfos = null;
	//用户设置的需要上锁的频道
	public ArrayList<ChannelLockInfo> lockInfos = null;
	
	public static class ChannelHideInfo implements Serializable{
		/**
		 * A static nested class has its own serialized form, so it carries its own version value
		 * and is checked separately from the enclosing class.
		 */
		public static final long serialVersionUID = 5203644954092362941L;
		//用户Id
		public String userId = "";
		//用户需要隐藏的频道列表
		public ArrayList<ElementChannelInfo> channelList = null;
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("userId").append(":").append(userId).append("\n");
			// With a null list only the userId line prints, and each channel that follows is
			// labelled "content".
			if (channelList != null) {
				for (ElementChannelInfo info : channelList) {
					sb.append("content").append(":").append(info.toString()).append("\n");
				}
			}
			return sb.toString();
		}
	}
	
	public static class ChannelLockInfo implements Serializable{
		public static final long serialVersionUID = 5203644954092362941L;
		//用户Id
		public String userId = "";
		//用户设置的频道上锁密码
		public String pinNumber = "";
		//该频道是否上锁
		public boolean isOpenLock = true;
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("userId").append(":").append(userId).append("\n");
			sb.append("pinNumber").append(":").append(pinNumber).append("\n");
			sb.append("isOpenLock").append(":").append(isOpenLock).append("\n");
			return sb.toString();
		}
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Hide entries print before lock entries, and each nested block already ends in a newline,
		// so the appended newline leaves a blank line between entries.
		if (hideInfos != null) {
			for (ChannelHideInfo info : hideInfos) {
				sb.append("ChannelHideInfo").append(":").append(info.toString()).append("\n");
			}
		}
		if (lockInfos != null) {
			for (ChannelLockInfo info : lockInfos) {
				sb.append("ChannelLockInfo").append(":").append(info.toString()).append("\n");
			}
		}
		return sb.toString();
	}
}
