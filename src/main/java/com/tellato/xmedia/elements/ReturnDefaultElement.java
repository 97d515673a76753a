/*
 * Gathers the parsed result of many kinds of request in one Serializable object: login,
 * configuration, menus and content, playback and DRM values, products, orders and payment. Fields
 * are grouped by request kind and start at their unset marker. toString writes resultCode and
 * description first, then each set scalar or object, then status, and last every non-null list
 * entry by entry, so lists appear after all single values whatever their declaration order.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holder for the replies that have no Return type of their own. Each call fills only its own part;
 * -1, null and empty strings mark values the reply did not carry, and toString prints only what
 * is set.
 */
public class ReturnDefaultElement implements Serializable{

	public static final long serialVersionUID = -2305184717294518330L;

	/**
	 * Stays -1 until a reply sets it; toString prints it in every case, set or not.
	 */
	public int resultCode = -1;
	public String description = "";//结果描述
	/**
	 * Only this field is masked in toString; signCode, drmCode and playCode are printed in full
	 * whenever they are set.
	 */
	public String token = "";//登录令牌

	/**
	 * Object fields are tested with != null and string fields with TextUtils.isEmpty, which treats
	 * null and "" alike, so a string set to null is skipped rather than printed as "null".
	 */
	public ElementConfigInfo sysInfo = null;//系统配置
	public ElementLinkInfo linkInfo = null;//链接信息
	public ElementStartAnnimationInfo animation = null;//开机动画
	public String userStatus = "";//用户状态
	public ElementUserInfo userInfo = null;//用户信息

	/**
	 * An empty list prints no lines, the same as null, so the output does not tell the two apart.
	 */
	public ArrayList<ElementMenuInfo> menus = null;//菜单
	public ArrayList<ElementMenuInfo.MenuRecommendContentInfo> homeRecommends = null;//首页推荐
	public ArrayList<ElementChannelInfo> channels = null;//频道
	public ArrayList<ElementContentInfo> contents = null;//媒资
	/**
	 * contentInfo is a single detail and contents is a list. Both may be set; toString prints
	 * contentInfo among the single values and contents with the lists at the end.
	 */
	public ElementContentInfo contentInfo = null;//媒资详情
	public ElementSeasonsDetailInfo seasonsDetail = null;//剧集详情
	public String playId = "";
	public ElementSpecialInfo special = null;//专题
	public String categoryName = "";//分类名称
	public ArrayList<ElementCategoryInfo> categorys = null;//分类
	public int pageCount = -1;//总页数

	/**
	 * playUrlList and playUrl are separate: the list of ElementPlayInfo prints in the list part,
	 * and the single string prints among the scalars.
	 */
	public ArrayList<ElementPlayInfo> playUrlList = null;//播放地址
	public String playUrl = "";
	public String playCode = "";
	public String drmCode = "";
	public String drmAuthUrl = "";
	public String signCode = "";

	public ArrayList<ElementProductInfo> products = null;//套餐
	public ElementProductInfo productInfo = null;//套餐详情
	public ElementSubscriptionInfo subscription = null;//当前订阅
	public ArrayList<ElementOrderInfo> orders = null;//订单
	public String orderId = "";//订单号
	public String payUrl = "";//支付地址
	public ElementPayResultInfo payResult = null;//支付结果
	/**
	 * A boolean has no unset marker, so status is always printed, and a reply that did not carry
	 * it reads as false.
	 */
	public boolean status = false;

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();

		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		// The token itself is never printed, only whether the reply carried one.
		if(!TextUtils.isEmpty(token)){
			sb.append("token:***").append("\n");
		}
		if(sysInfo != null){
			// Nested objects put their own multi-line text after the label, and the added newline
			// leaves a blank line before the next entry, e.g.
			// "linkInfo:termsOfService:a\nprivacyRules:b\nfeedbackUrl:c\n\n".
			sb.append("sysInfo:").append(sysInfo.toString()).append("\n");
		}
		if(linkInfo != null){
			sb.append("linkInfo:").append(linkInfo.toString()).append("\n");
		}
		if(animation != null){
			sb.append("animation:").append(animation.toString()).append("\n");
		}
		if(!TextUtils.isEmpty(userStatus)){
			sb.append("userStatus:").append(userStatus).append("\n");
		}
		if(userInfo != null){
			sb.append("userInfo:").append(userInfo.toString()).append("\n");
		}
		if(contentInfo != null){
			sb.append("contentInfo:").append(contentInfo.toString()).append("\n");
		}
		if(seasonsDetail != null){
			sb.append("seasonsDetail:").append(seasonsDetail.toString()).append("\n");
		}
		if(!TextUtils.isEmpty(playId)){
			sb.append("playId:").append(playId).append("\n");
		}
		if(special != null){
			sb.append("special:").append(special.toString()).append("\n");
		}
		if(!TextUtils.isEmpty(categoryName)){
			sb.append("categoryName:").append(categoryName).append("\n");
		}
		// -1 is the unset marker, so a real count of 0 is still printed.
		if(pageCount != -1){
			sb.append("pageCount:").append(pageCount).append("\n");
		}
		if(!TextUtils.isEmpty(playUrl)){
			sb.append("playUrl:").append(playUrl).append("\n");
		}
		if(!TextUtils.isEmpty(playCode)){
			sb.append("playCode:").append(playCode).append("\n");
		}
		if(!TextUtils.isEmpty(drmCode)){
			sb.append("drmCode:").append(drmCode).append("\n");
		}
		if(!TextUtils.isEmpty(drmAuthUrl)){
			sb.append("drmAuthUrl:").append(drmAuthUrl).append("\n");
		}
		if(!TextUtils.isEmpty(signCode)){
			sb.append("signCode:").append(signCode).append("\n");
		}
		if(productInfo != null){
			sb.append("productInfo:").append(productInfo.toString()).append("\n");
		}
		if(subscription != null){
			sb.append("subscription:").append(subscription.toString()).append("\n");
		}
		if(!TextUtils.isEmpty(orderId)){
			sb.append("orderId:").append(orderId).append("\n");
		}
		if(!TextUtils.isEmpty(payUrl)){
			sb.append("payUrl:").append(payUrl).append("\n");
		}
		if(payResult != null){
			sb.append("payResult:").append(payResult.toString()).append("\n");
		}
		sb.append("status:").append(status).append("\n");

		// Null lists are skipped. Each entry is written on its own line after its list label.
		if(menus != null) {
			for(final ElementMenuInfo p : menus) {
				sb.append("menus:").append(p.toString()).append("\n");
			}
		}
		if(homeRecommends != null) {
			for(final ElementMenuInfo.MenuRecommendContentInfo p : homeRecommends) {
				sb.append("homeRecommends:").append(p.toString()).append("\n");
			}
		}
		if(channels != null) {
			for(final ElementChannelInfo p : channels) {
				sb.append("channels:").append(p.toString()).append("\n");
			}
		}
		if(contents != null) {
			// Each content prints through ElementContentInfo.toString, so its own unlabeled list
			// blocks sit inside this entry.
			for(final ElementContentInfo p : contents) {
				sb.append("contents:").append(p.toString()).append("\n");
			}
		}
		if(categorys != null) {
			for(final ElementCategoryInfo p : categorys) {
				sb.append("categorys:").append(p.toString()).append("\n");
			}
		}
		if(playUrlList != null) {
			for(final ElementPlayInfo p : playUrlList) {
				sb.append("playUrlList:").append(p.toString()).append("\n");
			}
		}
		if(products != null) {
			for(final ElementProductInfo p : products) {
				sb.append("products:").append(p.toString()).append("\n");
			}
		}
		if(orders != null) {
			for(final ElementOrderInfo p : orders) {
				sb.append("orders:").append(p.toString()).append("\n");
			}
		}

		return sb.toString();
	}
}
