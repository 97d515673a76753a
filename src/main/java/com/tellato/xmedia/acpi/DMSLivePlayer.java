/*
 * Forwards live, catch-up and time-shift playback records to a DMSImp that each instance builds in
 * its constructor, and returns its ReturnDMSElement directly. Every method passes its arguments on
 * in the order it receives them.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ElementProgramsInfo;
import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.requester.DMSImp;

import java.util.ArrayList;

/**
 * @ClassName: DMSLivePlayer
 * @Description:直播通用API类
 */
public class DMSLivePlayer {
	/**
	 * Public, so callers can swap the requester after construction.
	 */
	public DMSImp mDMSImp = null;

	public DMSLivePlayer() {
		mDMSImp = new DMSImp();
	}

	/**
     * 回看播放记录跟踪接口
     */
	public ReturnDMSElement postCatchUpPlay(String userNo, String startTime
            , String endTime, String playCode, String channelId, String programId, String playDuration
            , String catchUpTime) {
        // All eight values are strings, so the order must match the requester's.
        return mDMSImp.postCatchUpPlay(userNo, startTime, endTime, playCode, channelId, programId, playDuration, catchUpTime);
    }

	/**
     * 直播播放记录跟踪接口
     */
    public ReturnDMSElement postLivePlay(String userNo, String startTime
			, String endTime, String playCode, String channelId, ArrayList<ElementProgramsInfo> programs
			, String playDuration) {
		// The live and time-shift calls share the same first six arguments, including the
		// ArrayList<ElementProgramsInfo> program list. Only the last value differs: playDuration
		// here, moveWatchDuration for time shift.
		return mDMSImp.postLivePlay(userNo, startTime, endTime, playCode, channelId, programs, playDuration);
	}

	/**
	 * 时移播放记录跟踪接口
	 */
	public ReturnDMSElement postTimeShiftPlay(String userNo, String startTime, String endTime
		, String playCode, String channelId, ArrayList<ElementProgramsInfo> programs, String moveWatchDuration){
		return mDMSImp.postTimeShiftPlay(userNo, startTime, endTime, playCode, channelId, programs, moveWatchDuration);
	}


}
