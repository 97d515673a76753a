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
	 * Every method forwards to this requester, created in the constructor, and returns its result
	 * unchanged.
	 */
	public DMSImp mDMSImp = null;

	public DMSLivePlayer() {
		mDMSImp = new DMSImp();
	}

	/**
     * 回看播放记录跟踪接口 type 0：开始播放  1：播放中  2：结束播放  3：失败
     */
	public ReturnDMSElement postCatchUpPlay(String sn, String channelCode
            , String portraitId, String contentId, String deviceMac, String itemCode, String type
            , String platformId) {
        // type is a string: 0 start, 1 playing, 2 end, 3 failure. All eight values are strings, so
        // the order must match the requester's.
        return mDMSImp.postCatchUpPlay(sn, channelCode, portraitId, contentId, deviceMac, itemCode, type, platformId);
    }

	/**
     * 直播播放记录跟踪接口 type 0：开始播放  1：播放中  2：结束播放  3：失败
     */
    public ReturnDMSElement postLivePlay(String portraitId, String channelCode
			, String playPath, String bitRate, String type, ArrayList<ElementProgramsInfo> programsList
			, String platformId) {
		return mDMSImp.postLivePlay(portraitId, channelCode, playPath, bitRate, type, programsList, platformId);
	}

	/**
	 * 时移播放记录跟踪接口 type 0：开始播放  1:切换时移片段  2：结束播放  3：失败
	 */
	public ReturnDMSElement postTimeShiftPlay(String portraitId, String channelCode, String playPath
		, String bitRate, String type, ArrayList<ElementProgramsInfo> programsList, String platformId){
		// Here type 1 means switching time-shift segment, not "playing" as in the live and
		// catch-up calls.
		return mDMSImp.postTimeShiftPlay(portraitId, channelCode, playPath, bitRate, type, programsList, platformId);
	}


}
