/*
 * Carries the reply of a points service call: a status code and description, the user's remaining
 * points, sign-in streak, an exchange rule, a goods category and five lists (orders, questions,
 * point types, point records, goods). Callers read the public fields directly, and toString turns
 * the populated ones into newline-separated lines for logging.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnIntegralElement implements Serializable{

	public static final long serialVersionUID = 1748708014859543578L;
	
	public int resultCode = -1;
	public String description = "";//结果描述
	
	public ElementIntegralRule integralRule = null;//积分兑换规则
	public String categoryId = "";//分类id
	public String categoryName = "";//商品分类名称
	public int currentIntegral = 0;//当前用户剩余积分
	public int pageCount = -1;//总页数
	public int signInDays = 0;//连续签到天数	
	
	public ArrayList<ElementIntegralOrder> orders = null;
	public ArrayList<ElementIntegralQuestion> qaList = null;
	public ArrayList<ElementIntegral> integralTypes = null;
	public ArrayList<ElementIntegral> integrals = null;
	public ArrayList<ElementIntegralGoods> goodsList = null;
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		// currentIntegral defaults to 0 rather than a sentinel, so it is always printed, even when
		// no value was set.
		sb.append("currentIntegral:").append(currentIntegral).append("\n");
		if(integralRule != null) {
			sb.append("integralRule:").append(integralRule.toString()).append("\n");
		}
		// TextUtils.isEmpty is true for both null and "", so a category id or name is printed only
		// when it holds text.
		if(!TextUtils.isEmpty(categoryId)){
			sb.append("categoryId:").append(categoryId).append("\n");
		}
		if(!TextUtils.isEmpty(categoryName)){
			sb.append("categoryName:").append(categoryName).append("\n");
		}
		
		if(pageCount != -1){
			sb.append("pageCount:").append(pageCount).append("\n");
		}
		
		// Lists default to null and are skipped while null, and an empty list also prints nothing;
		// each element is written as its own label-prefixed line, in the order shown.
		if(orders != null) {
			for(final ElementIntegralOrder p : orders) {
				sb.append("orders:").append(p.toString()).append("\n");
			}
		}
		
		if(qaList != null) {
			for(final ElementIntegralQuestion p : qaList) {
				sb.append("qaList:").append(p.toString()).append("\n");
			}
		}
		
		if(integralTypes != null) {
			for(final ElementIntegral p : integralTypes) {
				sb.append("integralTypes").append(p.toString()).append("\n");
			}
		}
		
		if(integrals != null) {
			for(final ElementIntegral p : integrals) {
				sb.append("integrals").append(p.toString()).append("\n");
			}
		}
		
		if(goodsList != null) {
			for(final ElementIntegralGoods p : goodsList) {
				sb.append("goodsList").append(p.toString()).append("\n");
			}
		}
		
		return sb.toString();		
	}
}
