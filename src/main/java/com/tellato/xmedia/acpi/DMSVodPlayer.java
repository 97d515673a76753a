package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.requester.DMSImp;

import org.json.JSONArray;

/**
 * @ClassName: DMSVodPlayer
 * 
 * @Description:点播通用API
 * 
 */
public class DMSVodPlayer {
	/**
	 * Every method forwards to this requester, created in the constructor, with no checks of its
	 * own.
	 */
	public DMSImp mDMSImp = null;

	public DMSVodPlayer() {
		mDMSImp = new DMSImp();
	}

	/**
	 * Takes no arguments and returns the requester's result unchanged.
	 */
	public ReturnDMSElement getCycleTime(){
	    return mDMSImp.getCycleTime();
    }

    /**
     * Only the ad id is forwarded.
     */
    public ReturnDMSElement postClickAd(String id){
        return mDMSImp.postClickAd(id);
    }

	/**
	 * 播放记录
	 * 
	 * @param portraitId
	 *            用户ID
	 * @param contentId
	 *            栏目ID
	 * @param itemCode
	 *            播放片源ID
	 * @param type
	 *            播放类型（直播 liveInfo，rtsp回看 liveRtspInfo，HLS回看 liveRcsInfo，点播 vodInfo）
	 * @param playType
	 *            播放状态（开始播放：start，中间信息：info，结束播放：end，播放错误：error）
	 * @param beginTime
	 *            开始播放时间
	 * @param endTime
	 *            停止播放时间
	 * @param playUrl
	 *            播放地址
	 * @param isp
	 *            ISP
	 * @param duration
	 *            播放时长
	 * @param platformId
	 *            区域编码
	 * @return
	 */
	public ReturnDMSElement postPlayRecord(String portraitId, String contentId
			, String itemCode, String type, String playType, String beginTime
			, String endTime, String playUrl, String isp, String duration, String platformId) {
		// Eleven strings are passed by position. type and playType take the fixed values listed
		// above, and nothing here checks them.
		return mDMSImp.postPlayRecord(portraitId, contentId, itemCode, type, playType, beginTime, endTime, playUrl, isp, duration, platformId);
	}

	/**
	 * 搜索内容
	 * 
	 * @param keyWord
	 *            查询关键字
	 * @param portraitId
	 *            用户ID
	 * @param pageSize
	 *            返回结果个数
	 * @return
	 */
	public ReturnDMSElement postSearchContent(String keyWord, String portraitId
			, int pageSize) {
		// pageSize is an int and is forwarded without a range check.
		return mDMSImp.postSearchContent(keyWord, portraitId, pageSize);
	}

	/**
	 * 上传播放缓冲信息
	 * 
	 * @param buffer
	 *            上传播放缓冲信息
	 * @return
	 */
	public ReturnDMSElement postUploadBufferString(JSONArray buffer) {
		// The JSONArray is handed over as is; the same array object reaches the requester.
		return mDMSImp.postUploadBufferString(buffer);
	}

	/**
     * 上传播放错误信息
     * 
     * @param errorString
     *            上传播放错误信息
     * @return
     */
	public ReturnDMSElement postUploadErrorString(JSONArray errorString) {
		return mDMSImp.postUploadErrorString(errorString);
	}

	/**
	 * Seven strings are forwarded in this order, with userID first and psessionID last.
	 */
	public ReturnDMSElement postUploadPlayingState(String userID
                                                       , String contentID, String itemCode, String playStart
                                                       , String playDate, String playingLife, String psessionID) {
		return mDMSImp.postUploadPlayingState(userID, contentID, itemCode
				, playStart, playDate, playingLife, psessionID);
	}

	/**
     * 上传播放质量变化信息
     * 
     * @param qualityChange
     *            播放质量变化信息
     * @return
     */
	public ReturnDMSElement postUploadQualityChange(JSONArray qualityChange) {
		// The JSONArray is handed over as is, like the buffer and error uploads.
		return mDMSImp.postUploadQualityChange(qualityChange);
	}
}
