package com.tellato.xmedia.acpi.search;

import com.tellato.xmedia.elements.search.ReturnSearchElement;
import com.tellato.xmedia.requester.search.XMediaSearchImp;

/**媒资中心搜索相关功能API类 */
public class APIXMediaSearch{

	/**
	 * Set only by the constructor. It is public and can be reassigned, and every method calls
	 * through it with no null check, so setting it to null makes each call throw
	 * NullPointerException.
	 */
	public XMediaSearchImp mSearchImp = null;
	
	/** 构造 */
	public APIXMediaSearch(){
		mSearchImp = new XMediaSearchImp();
	}

	/**
	 * 清空历史记录
	 */
	public ReturnSearchElement deleteSearchHistory(){
		return mSearchImp.deleteSearchHistory();
	}

	/**
	 * 热门搜索标签
	 * 
	 * @param labelId
	 *            标签ID
	 */
	public ReturnSearchElement getHotLabels(String labelId){
		// The second argument is always true, so callers of this class cannot pass another value.
		return mSearchImp.getHotLabels(labelId, true);
	}

	/**
	 * 获取热门搜索列表
	 * 
	 * @param text
	 *            要搜索的文本
	 */
	public ReturnSearchElement getHotSearchList(String text, int pageNo, int pageSize){
		return mSearchImp.getHotSearchList(text, pageNo, pageSize);
	}

	/**
	 * 获取历史记录
	 */
	public ReturnSearchElement getSearchHistory(int pageNo, int pageSize){
		return mSearchImp.getSearchHistory(pageNo, pageSize);
	}

	/**
	 * 获取搜索标签
	 */
	public ReturnSearchElement getSearchLabels(){
		return mSearchImp.getSearchLabels();
	}

	/**
	 * 上报搜索日志
	 */
	public ReturnSearchElement reportSearchLog(String keyword, String suggestWord, String suggestPackageName){
		return mSearchImp.reportSearchLog(keyword, suggestWord, suggestPackageName);
	}
	
	/**
	 * 搜索接口
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @param pageNo
	 *            当前页
	 * @param pageSize
	 *            分页大小
	 * @param sortCondition
	 *            排序字段
	 * @param assetType
	 *            媒资类型
	 */
	public ReturnSearchElement search(String keyword, int pageNo, int pageSize, String sortCondition, String assetType){
		// Every argument is forwarded in the same order. sortCondition and assetType are both
		// Strings, so swapping them still compiles.
		return mSearchImp.search(keyword, pageNo, pageSize, sortCondition, assetType);
	}

	/**
	 * 搜索结果
	 * 
	 * @param text
	 *            搜索文本
	 * @param type
	 *            搜索类型
	 */
	public ReturnSearchElement search(String text, String type){
		return mSearchImp.search(text, type);
	}

	/**
	 * 搜索特定类型
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @param pageNo
	 *            当前页
	 * @param pageSize
	 *            查询多少条
	 * @param contentType
	 *            内容类型
	 */
	public ReturnSearchElement searchSpecific(String keyword, int pageNo, int pageSize, String contentType){
		return mSearchImp.searchSpecific(keyword, pageNo, pageSize, contentType);
	}
}
