package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnGraphicElement;
import com.tellato.xmedia.requester.XMediaGraphicImp;

/**
 * Wrapper around XMediaGraphicImp, stored in the field mGraphicImpImp. Every call forwards to it
 * directly.
 */
public class APIXMediaGraphic {
	public XMediaGraphicImp mGraphicImpImp;

	public APIXMediaGraphic(){
		mGraphicImpImp = new XMediaGraphicImp();
	}

	/**
	 * 点赞动作
	 * @param actionType
	 * @param targetID
	 * @param targetType
	 * @param operation
	 * @return
	 */
	public ReturnGraphicElement actionPraise(String actionType, String targetID, String targetType,int operation) {
		// operation is an int passed as given; no values are checked here.
		return mGraphicImpImp.actionPraise(actionType,targetID,targetType, operation);
	}
	/**
	 * 提交评论信息
	 * @param text
	 */
	public ReturnGraphicElement addComment(String text,String targetId,int firstLevelId, String firstLevelCommentId,String secondLevelCommentId) {
		// firstLevelId is an int, while the two comment IDs are strings. All are forwarded in this
		// exact order.
		return mGraphicImpImp.addComment(text,targetId,firstLevelId,firstLevelCommentId,secondLevelCommentId);
	}

	/**
	 * 删除评论信息
	 * @param commentID
	 */
	public ReturnGraphicElement deleteComment(String commentID) {
		return mGraphicImpImp.deleteComment(commentID);
	}
	/**
	 * 获取评论信息
	 * @param commentID
	 * @return
	 */
	public ReturnGraphicElement getCommentDetail(String commentID) {
		return mGraphicImpImp.getCommentDetail(commentID);
	}

	/**
	 * 获取评论信息
	 * @param targetID
	 * @param targetType
	 * @param order
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public ReturnGraphicElement getContentCommentList(String targetID, String targetType,int order,int pageIndex, int pageSize) {
		// Paging values are not validated here. Zero or negative page numbers go to the requester
		// unchanged.
		return mGraphicImpImp.getContentCommentList(targetID,targetType,order,pageIndex,pageSize);
	}

	/**
	 * 获取图片详情信息
	 * @param transactionId
	 * @return
	 */
	public ReturnGraphicElement getGraphicDetail(String transactionId) {
		return mGraphicImpImp.getGraphicDetail(transactionId);
	}
	/**
	 * 获取图片列表信息
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public ReturnGraphicElement getGraphicList(int pageIndex, int pageSize) {
		return mGraphicImpImp.getGraphicList(pageIndex,pageSize);
	}
}
