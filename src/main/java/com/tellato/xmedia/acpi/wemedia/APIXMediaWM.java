/*
 * Gives the app one entry point for the media center's self-media features, such as browse
 * history, comments, subscriptions, sharing and reporting. Each method passes its arguments
 * straight to the XMediaWMImp created in the constructor and returns that requester's
 * ReturnWMElement unchanged. Nothing here validates, converts or caches, and pageIndex and
 * pageSize go through as given. Some calls take a token argument and others take none, so the
 * caller supplies identity data per method.
 */
package com.tellato.xmedia.acpi.wemedia;

import com.tellato.xmedia.elements.wemedia.ReturnWMElement;
import com.tellato.xmedia.requester.wemedia.XMediaWMImp;

/**媒资中心自媒体相关功能API类 */
public class APIXMediaWM{

	/**
	 * Assigned only in the constructor, but public, so other code can swap it; every method here
	 * dereferences it with no null check.
	 */
	public XMediaWMImp mWemediaImp = null;
	

	/**
	 * 删除最近浏览列表
	 */
	public ReturnWMElement deleteBrowseList(String interActiveInfo){
		// The entries to delete are described by the single string interActiveInfo, which is
		// forwarded untouched.
		return mWemediaImp.deleteBrowseList(interActiveInfo);
	}

	/**
	 * 最近浏览列表
	 */
	public ReturnWMElement getBrowseList(String token, int pageIndex, int pageSize){
		// Here the caller supplies the token, whereas getSubscribeUpdateContentList takes only
		// paging values.
		return mWemediaImp.getBrowseList(token, pageIndex, pageSize);
	}

	/**
	 * 查询分类下内容列表
	 */
	public ReturnWMElement getCategoryContents(String category, int pageIndex, int pageSize){
		return mWemediaImp.getCategoryContents(category, pageIndex, pageSize);
	}

	/**
	 * 分页获取当前内容的评论
	 */
	public ReturnWMElement getCommentList(String assetId, int pageIndex, int pageSize){
		return mWemediaImp.getCommentList(assetId, pageIndex, pageSize);
	}

	/**
	 * 查询自媒体首页
	 */
	public ReturnWMElement getHomePage(String wmId, String token, int pageIndex, int pageSize){
		return mWemediaImp.getHomePage(wmId, token, pageIndex, pageSize);
	}

	/**
	 * 获取我的互动列表
	 */
	public ReturnWMElement getInteractiveList(String token, int pageIndex, int pageSize){
		return mWemediaImp.getInteractiveList(token, pageIndex, pageSize);
	}

	/**
	 * 获取资讯内容列表
	 */
	public ReturnWMElement getNews(String wmId, int pageIndex, int pageSize){
		return mWemediaImp.getNews(wmId, pageIndex, pageSize);
	}

	/**
	 * 获取点赞列表
	 */
	public ReturnWMElement getPraiseList(String token, int pageIndex, int pageSize){
		return mWemediaImp.getPraiseList(token, pageIndex, pageSize);
	}

	/**
	 * 获取自媒体资料详情
	 */
	public ReturnWMElement getProfileInfo(String wmId){
		return mWemediaImp.getProfileInfo(wmId);
	}

	/**
	 * 获取举报标签
	 */
	public ReturnWMElement getReportTags(){
		return mWemediaImp.getReportTags();
	}

	/**
	 * 获取关注的自媒体更新列表
	 */
	public ReturnWMElement getSubscribeUpdateContentList(int pageIndex, int pageSize){
		return mWemediaImp.getSubscribeUpdateContentList(pageIndex, pageSize);
	}

	/**
	 * 获取自媒体列表
	 */
	public ReturnWMElement getSubscribeUserList(String order, String option, int pageIndex, int pageSize){
		return mWemediaImp.getSubscribeUserList(order, option, pageIndex, pageSize);
	}

	/**
	 * 获取自媒体详情
	 */
	public ReturnWMElement getWMDetail(String assetId){
		return mWemediaImp.getWMDetail(assetId);
	}

	/**
	 * 获取自媒体相关推荐
	 */
	public ReturnWMElement getWMRecommends(String assetId, String category, int pageIndex, int pageSize){
		return mWemediaImp.getWMRecommends(assetId, category, pageIndex, pageSize);
	}

	/**
	 * 媒资分享
	 */
	public ReturnWMElement getWMShare(String assetId, String type, String assetType){
		return mWemediaImp.getWMShare(assetId, type, assetType);
	}

	/**
	 * 获取自媒体视频列表
	 */
	public ReturnWMElement getWMVideoList(String wmId, String category, int pageIndex, int pageSize){
		return mWemediaImp.getWMVideoList(wmId, category, pageIndex, pageSize);
	}

	/**
	 * 举报接口
	 */
	public ReturnWMElement postReport(String reportContent, String reportCategory, String userId){
		// userId is taken as an argument and forwarded with the report text and category; none of
		// the three is checked here.
		return mWemediaImp.postReport(reportContent, reportCategory, userId);
	}

	/**
	 * 上报点赞数据
	 */
	public ReturnWMElement reportThumbup(String assetId, String action, String quality, String token, String drm_type){
		// All five values, including action, quality and drm_type, are forwarded as plain strings
		// with no check of allowed values.
		return mWemediaImp.reportThumbup(assetId, action, quality, token, drm_type);
	}

	/**
	 * 关注或取关
	 */
	public ReturnWMElement subscribeAction(String wmId, String status){
		// status is a free string; which values mean follow or unfollow is not checked at this
		// layer.
		return mWemediaImp.subscribeAction(wmId, status);
	}

	/**构造 */
	public APIXMediaWM(){
		mWemediaImp = new XMediaWMImp();
	}
}
