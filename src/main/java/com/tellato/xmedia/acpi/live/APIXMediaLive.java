/*
 * Forwards live channel, schedule, EPG, clock and recording calls to one XMediaLiveImp built in
 * the constructor. Most methods keep the same name, but two map to differently named methods.
 */
package com.tellato.xmedia.acpi.live;

import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

public class APIXMediaLive {
	public XMediaLiveImp mLiveImp ;

	public APIXMediaLive(){
		mLiveImp = new XMediaLiveImp() ;
	}

	public ReturnLiveElement getChannelListbyTimeOrCategory(String categoryID, String currentTime) {
		return mLiveImp.getChannelListbyTimeOrCategory( categoryID, currentTime);
	}

	public ReturnLiveElement getNpvrList() {
		return mLiveImp.getNpvrList();
	}

	public ReturnLiveElement getVodScheduleAuth(String channelId, String programId) {
		return mLiveImp.getVodScheduleAuth(channelId, programId);
	}

	public ReturnLiveElement getVodScheduleDetails(String programId) {
		return mLiveImp.getVodScheduleDetails(programId);
	}

	public ReturnLiveElement getVodScheduleList() {
		return mLiveImp.getVodScheduleList();
	}

	/**
	 * Maps to queryChannelList. The page size is an int but the page number a string, and they
	 * come in that order, size first.
	 */
	public ReturnLiveElement queryAllChannel(int bell, int pageSize, String pageNumber) {
		return mLiveImp.queryChannelList(bell, pageSize,pageNumber);
	}

	/**
	 * The date and bell are strings while the channel id is an int, passed in that order.
	 */
	public ReturnLiveElement queryChannelEpgList(String currentDate, String bell, int channelId) {
		return  mLiveImp.queryChannelEpgList(currentDate, bell, channelId);
	}

	/**
	 * Passes the content id to queryChannelDetailsInfo, a differently named method.
	 */
	public ReturnLiveElement queryContentDetailInfo(String contentId) {
		return  mLiveImp.queryChannelDetailsInfo(contentId);
	}

	public ReturnLiveElement queryLiveCategory(int categoryID, int level) {
		return mLiveImp.queryLiveCategory(categoryID, level);
	}

	public ReturnLiveElement setChannelClock(String type, String id) {
		return mLiveImp.setChannelClock(type, id);
	}

	/**
	 * All five arguments, including the int operateId, pass through in the same order.
	 */
	public ReturnLiveElement startNpvrAction(String channelId, String programId, String bell, int operateId, String status) {
		return mLiveImp.startNpvrAction(channelId,programId,bell,operateId,status);
	}
	
}
