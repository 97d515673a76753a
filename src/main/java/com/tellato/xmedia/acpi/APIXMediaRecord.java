package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

/**
 * @ClassName: APIXMediaRecord
 * 
 * @Description 收藏和记录API类
 * 
 */
public class APIXMediaRecord {
	/**
	 * Created once per instance and public, so callers can swap the requester; every method below
	 * forwards to it without checking arguments.
	 */
	public XMediaRecordImp mRecordImp = null;

	public APIXMediaRecord() {
		this.mRecordImp = new XMediaRecordImp();
	}

	/**
	 * 添加收藏
	 * 
	 * @param portraitId
	 *            将要收藏的用户ID
	 * @param contentId
	 *            将要收藏的内容id
	 * @return
	 */
	public ReturnRecordElement addFavorites(String portraitId, String contentId) {
		// Adding and cancelling favorites share one requester call: the third argument is 1 here
		// and 0 in cancelFavorites. Keep these two literals paired.
		ReturnRecordElement result = mRecordImp.actionFavorites(portraitId,
				contentId, 1);
		return result;
	}

	/**
	 * 添加播放记录
	 * 
	 * @param portraitId
	 *            用户ID
	 * @param playListId
	 *            播放片源ID
	 * @param contentId
	 *            栏目ID
	 * @param viewTime
	 *            播放的秒数(到哪一秒退出)
	 * @param viewDuration
	 *            播放前未播放秒数
	 * @param createTime
	 *            创建时间，格式yyyy-MM-dd HH:mm:ss
	 * @param categoryId
	 *            分类ID，最小分类
	 * @return
	 */
	public ReturnRecordElement addPlayHistory(String portraitId,
			String playListId, String contentId, String viewTime,
			String viewDuration, String createTime, String categoryId) {
		// All seven values are strings passed by position in the requester's order. A swapped
		// pair, such as viewTime and viewDuration, still compiles.
		ReturnRecordElement result = mRecordImp.addPlayHistory(portraitId,
				playListId, contentId, viewTime, viewDuration, createTime,
				categoryId);
		return result;
	}

	/**
	 * 取消收藏
	 * 
	 * @param portraitId
	 *            将要取消收藏的用户ID
	 * @param contentId
	 *            将要取消收藏的内容id
	 * @return
	 */
	public ReturnRecordElement cancelFavorites(String portraitId, String contentId) {
		ReturnRecordElement result = mRecordImp.actionFavorites(portraitId,
				contentId, 0);
		return result;
	}

	/**
	 * 清空收藏记录
	 * 
	 * @param ids
	 *            要删除的栏目id，多个id以，隔开，如果要全部删除传*或者不传
	 * @param portraitId
	 *            用户ID
	 * @return
	 */
	public ReturnRecordElement deleteAllFavoritesHistory(String ids,
			String portraitId) {
		ReturnRecordElement result = mRecordImp.deleteAllFavoritesHistory(ids,
				portraitId);
		return result;
	}

	/*
	 * 清空播放记录
	 */
	public ReturnRecordElement deleteAllPlayHistory(String portraitId) {
		// Clearing all play history sends an empty id list with the "all" flag. deletePlayHistory
		// sends ids with an empty flag instead.
		ReturnRecordElement result = mRecordImp.deletePlayHistoryList("",
				portraitId, "all");
		return result;
	}

	/*
	 * 清空指定播放记录，多个片源id以逗号（,）分隔
	 */
	public ReturnRecordElement deletePlayHistory(String portraitId, String ids) {
		// Only the comma-separated ids listed are sent; the flag stays empty so this does not
		// clear the whole history.
		ReturnRecordElement result = mRecordImp.deletePlayHistoryList(ids, portraitId, "");
		return result;
	}
	/**
	 * 获取收藏列表
	 * 
	 * @param portraitId
	 *            用户ID
	 * @param page
	 *            第几页，从0开始
	 * @param size
	 *            每页大小
	 * @return
	 */
	public ReturnRecordElement getFavorites(String portraitId, int page,
			int size) {
		// page counts from 0 per the doc; page and size are forwarded unchanged.
		ReturnRecordElement result = mRecordImp.getFavorites(portraitId, page,
				size);
		return result;
	}

	/**
	 * 获取播放记录
	 * 
	 * @param portraitId
	 * @param page
	 * @param size
	 * @return
	 */
	public ReturnRecordElement getPlayHistory(String portraitId, int page,
			int size) {
		ReturnRecordElement result = mRecordImp.getPlayHistory(portraitId,
				page, size);
		return result;
	}

	/**
	 * 点赞和取消点赞
	 */
	public ReturnRecordElement thumbUp(String contentId, String portraitId,
			String sign) {
		ReturnRecordElement result = mRecordImp.thumbUp(contentId, portraitId,
				sign);
		return result;
	}
}
