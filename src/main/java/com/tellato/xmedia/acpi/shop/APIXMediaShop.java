/*
 * Exposes the media center shop operations (cart, favorites, orders, refunds, categories, goods
 * and receiver addresses) by handing each call to the single XMediaShopImp kept in mShopImp. The
 * constructor creates that requester, and each method forwards its arguments unchanged and returns
 * the requester's ReturnShopElement as is. No method validates, converts or caches anything, and
 * the class keeps no state besides that one reference.
 */
package com.tellato.xmedia.acpi.shop;

import com.tellato.xmedia.elements.shop.ReturnShopElement;
import com.tellato.xmedia.requester.shop.XMediaShopImp;

import org.json.JSONArray;

/**媒资中心商城相关功能API类 */
public class APIXMediaShop{

	/**
	 * Set only by the constructor below; because it is public, replacing it redirects every later
	 * call, and setting it to null makes each method throw NullPointerException.
	 */
	public XMediaShopImp mShopImp = null;

	/**
	 * 添加购物车
	 */
	public ReturnShopElement addShopCart(String id){
		return mShopImp.addShopCart(id);
	}

	/**
	 * 新增商品到收藏
	 */
	public ReturnShopElement addShopFavorites(String goodid){
		return mShopImp.addShopFavorites(goodid);
	}

	/**
	 * 申请退单
	 */
	public ReturnShopElement applyShopRefund(String orderno, String refundCause){
		return mShopImp.applyShopRefund(orderno, refundCause);
	}

	/**
	 * 购买商品
	 */
	public ReturnShopElement buyShopGoods(JSONArray goodsinfo, String addressId, String payment_type) {
		// The JSONArray reference itself is handed on, so the requester works with the caller's
		// array object rather than one built here.
		return mShopImp.buyShopGoods(goodsinfo, addressId, payment_type);
	}

	/**
	 * 删除购物车
	 */
	public ReturnShopElement deleteShopCart(String id){
		return mShopImp.deleteShopCart(id);
	}

	/**
	 * 取消商品收藏
	 */
	public ReturnShopElement deleteShopFavorites(String favoritesID){
		return mShopImp.deleteShopFavorites(favoritesID);
	}

	/**
	 * 订单预处理
	 */
	public ReturnShopElement genrateShopPreOrder(JSONArray orderinfo) {
		return mShopImp.genrateShopPreOrder(orderinfo);
	}

	/**
	 * 查询地址列表
	 */
	public ReturnShopElement queryReceiverAddress(){
		return mShopImp.queryReceiverAddress();
	}

	/**
	 * Queries the refund list with the same paging pair (pageno, pagecount) as queryShopOrders;
	 * shopOrder and startTime are passed through exactly as given.
	 */
	public ReturnShopElement queryRefundShops(int pageno, int pagecount, String shopOrder, String startTime) {
		return mShopImp.queryRefundShops(pageno, pagecount, shopOrder, startTime);
	}

	/**
	 * 查询购物车
	 */
	public ReturnShopElement queryShopCart(){
		return mShopImp.queryShopCart();
	}

	/**
	 * 商品分类
	 */
	public ReturnShopElement queryShopCategories(String id){
		return mShopImp.queryShopCategories(id);
	}

	/**
	 * 我的收藏
	 */
	public ReturnShopElement queryShopFavorities(){
		return mShopImp.queryShopFavorities();
	}

	/**
	 * 商品详情
	 */
	public ReturnShopElement queryShopGoodInfo(String goodId){
		return mShopImp.queryShopGoodInfo(goodId);
	}

	/**
	 * 商品查询
	 */
	public ReturnShopElement queryShopGoods(String categoryid, String tags, int pageno, int pagecount){
		return mShopImp.queryShopGoods(categoryid, tags, pageno, pagecount);
	}

	/**
	 * 订单列表
	 */
	public ReturnShopElement queryShopOrders(int pageno, int pagecount, String orderState, String orderCreateDateTime){
		return mShopImp.queryShopOrders(pageno, pagecount, orderState, orderCreateDateTime);
	}

	public APIXMediaShop(){
		mShopImp = new XMediaShopImp();
	}
}
