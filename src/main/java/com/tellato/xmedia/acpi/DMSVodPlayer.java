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
	 * @param contentId
	 *            The assets id of play content
	 * @param type
	 *            Content type
	 * @param startTime
	 *            Time when player starts playing the program
	 * @param endTime
	 *            Time when the player stops playing the program
	 * @param duration
	 *            The duration of play
	 * @param complete
	 *            Completion state of the play
	 * @param quality
	 *            Video quality
	 * @param playCode
	 *            Play code
	 * @param streamType
	 *            Stream type code
	 * @param bufferCount
	 *            The buffer count of play
	 * @param drmType
	 *            DRM type code
	 * @return
	 */
	public ReturnDMSElement postPlayRecord(String contentId, String type
			, String startTime, String endTime, String duration, String complete
			, String quality, String playCode, String streamType, String bufferCount, String drmType) {
		// Eleven strings are passed by position, and nothing here checks them.
		return mDMSImp.postPlayRecord(contentId, type, startTime, endTime, duration, complete, quality, playCode, streamType, bufferCount, drmType);
	}

	/**
	 * 搜索内容
	 * 
	 * @param keyWord
	 *            查询关键字
	 * @param searchType
	 *            Type of video
	 * @param pageSize
	 *            返回结果个数
	 * @return
	 */
	public ReturnDMSElement postSearchContent(String keyWord, String searchType
			, int pageSize) {
		// pageSize is an int and is forwarded without a range check.
		return mDMSImp.postSearchContent(keyWord, searchType, pageSize);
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
	 * Seven strings are forwarded in this order, with contentId first and drmType last.
	 */
	public ReturnDMSElement postUploadPlayingState(String contentId
                                                       , String type, String programId, String quality
                                                       , String duration, String playCode, String drmType) {
		return mDMSImp.postUploadPlayingState(contentId, type, programId
				, quality, duration, playCode, drmType);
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
