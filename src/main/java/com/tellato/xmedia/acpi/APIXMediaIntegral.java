/*
 * A wrapper over XMediaIntegralImp for points: the current balance, history, questions,
 * exchangeable goods and claiming points by rule id. Each call forwards to the method of the same
 * name and returns its ReturnIntegralElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.requester.XMediaIntegralImp;

public class APIXMediaIntegral{
	public XMediaIntegralImp mIntegralImp;
	public APIXMediaIntegral(){
		mIntegralImp = new XMediaIntegralImp();
	}

	/**
	 * 获取当前积分
	 */
	public ReturnIntegralElement getCurrentIntegral(){
		return mIntegralImp.getCurrentIntegral();
	}
	/**
	 * 获取积分记录
	 */
	public ReturnIntegralElement getIntegralHistory(){
		return mIntegralImp.getIntegralHistory();
	}
	/**
	 * 获取积分问题
	 */
	public ReturnIntegralElement getIntegralQuestions(){
		return mIntegralImp.getIntegralQuestions();
	}

	/**
	 * 获取对换商品列表
	 */
	public ReturnIntegralElement getIntegralGoodsList(String goodsType,int exchangeType,int pointOrAmount){
		// The three filter values are forwarded in the same order without checking.
		return mIntegralImp.getIntegralGoodsList(goodsType,exchangeType,pointOrAmount);
	}
	/**
	 * 领取积分
	 * @return
	 */
	public ReturnIntegralElement postIntegralAdd(String ruleId){
		return mIntegralImp.postIntegralAdd(ruleId);
	}

}
