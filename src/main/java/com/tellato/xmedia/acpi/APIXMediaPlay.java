package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaPlayImp;

/**
 * Wrapper around XMediaPlayImp. Every call forwards its arguments unchanged.
 */
public class APIXMediaPlay {
	public XMediaPlayImp mPlayImp;
	public APIXMediaPlay(){
		mPlayImp = new XMediaPlayImp();
	}
	/**
	 * 获取播放质量信息
	 * @return
	 */
	public ReturnDefaultElement getPlayQuality(){
		return mPlayImp.getPlayQuality();
	}
	/**
	 * 两次鉴权
	 * @param contentId
	 * @param playId
	 * @param volumeId
	 * @return
	 */
	public ReturnDefaultElement playAuth(String contentId,String playId,String volumeId){
		return mPlayImp.playAuth(contentId,playId, volumeId);
	}
	/**
	 * 播放上报
	 * @param startTime
	 * @param upTime
	 * @param playId
	 * @param contentID
	 * @return
	 */
	public ReturnDefaultElement playDurationRecord(String startTime,String upTime,String playId,String contentID,String productId){
		// Times are passed as strings, and productId goes last, after contentID.
		return mPlayImp.playDurationRecord(startTime,upTime,playId,contentID,productId);
	}
	/**
	 * 播放接口
	 * @param contentID
	 * @param playID
	 * @return
	 */
	public ReturnDefaultElement playNoAuth(String contentID,String playID,String categoryCode){
		// categoryCode is forwarded along with the content and play IDs.
		return mPlayImp.playNoAuth(contentID,playID,categoryCode);
	}

}
