package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

/**
 * Wrapper around XMediaProductImp. Every method forwards its arguments in the same order and
 * returns the requester's element unchanged.
 */
public class APIXMediaProduct {
	public XMediaProductImp mProductImp;
	public APIXMediaProduct(){
		mProductImp = new XMediaProductImp();
	}
	/**
	 * 检测手机支付结果
	 * @param transactionId
	 * @return
	 */
	public ReturnDefaultElement checkMobilePayResult(String transactionId){
		return mProductImp.checkMobilePayResult(transactionId);
	}

	/**
	 * 检测支付结果
	 * @param transactionId
	 * @return
	 */
	public ReturnDefaultElement checkPayResult(String transactionId,String promotionNumber){
		// promotionNumber is sent along with transactionId. No null check is made on either.
		return mProductImp.checkPayResult(transactionId,promotionNumber);
	}

	/**
	 * 查询产品订购类型
	 * @return
	 */
	public ReturnDefaultElement getContentProducstList(String state, String handleType){
		return mProductImp.getContentProducstList(state,handleType);
	}
	/**
	 * 获取当前订购关系
	 * @return
	 */
	public ReturnDefaultElement getCurrentSubscribe(){
		return mProductImp.getCurrentSubscribe();
	}

	/**
	 * 获取支付网关信息
	 * @return
	 */
	public ReturnDefaultElement getPaymentGateway(String productID, String paymentType){
		return mProductImp.getPaymentGateway(productID,paymentType);
	}
	/**
	 * 判断是否在权限时段播放
	 * @return
	 */
	public ReturnDefaultElement isPermission(String transType, String playId){
		return mProductImp.isPermission(transType,playId);
	}

	/**
	 * 网站验证码校验
	 * @param phone
	 * @param validateCode
	 * @return
	 */
	public ReturnDefaultElement micrositeCheckCode(String phone, String validateCode){
		return mProductImp.micrositeCheckCode(phone,validateCode);
	}
	/**
	 * 回调
	 * @param data
	 * @return
	 */
	public ReturnDefaultElement paywayCallback(String data){
		return mProductImp.paywayCallback(data);
	}

	/**
	 *  订购产品
	 * @param productID
	 * @param paymentType
	 * @param testMode
	 * @param accountNumber
	 * @param platform
	 * @return
	 */
	public ReturnDefaultElement purchase(String productID,String paymentType,String testMode,String accountNumber, String platform){
		// testMode is a string, not a boolean. All five values are forwarded as given.
		return mProductImp.purchase(productID,paymentType,testMode,accountNumber,platform);
	}
	/**
	 * 查询基础包列表
	 * @return
	 */
	public ReturnDefaultElement queryBaseProductList(int pageIndex, int pageSize){
		// pageIndex and pageSize are not validated here, and the same applies to the consume list
		// below.
		return mProductImp.queryBaseProductList(pageIndex,pageSize);
	}

	/**
	 * 查询Consume包列表
	 * @return
	 */
	public ReturnDefaultElement queryConsumeProductList(int pageIndex, int pageSize){
		return mProductImp.queryConsumeProductList(pageIndex,pageSize);
	}

	/**
	 * 查询当前订购的列表
	 * @return
	 */
	public ReturnDefaultElement queryCurrentSubscribeList(){
		return mProductImp.queryCurrentSubscribeList();
	}

	/**
	 * 获取所有订购记录
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public ReturnDefaultElement queryOrderList(String startTime,String endTime){
		// The time bounds are strings, forwarded without any format or order check.
		return mProductImp.queryOrderList(startTime,endTime);
	}

	/**
	 * 手机支付回调结果
	 * @param phone
	 * @param code
	 * @param status
	 * @return
	 */
	public ReturnDefaultElement queryPhonepayCallback(String phone, String code, String status){
		// Three-argument overload. It maps to the requester's three-argument call and sends no
		// payproduct.
		return mProductImp.queryPhonepayCallback(phone,code,status);
	}

	/**
	 * 手机支付回调结果
	 * @param phone
	 * @param code
	 * @param status
	 * @return
	 */
	public ReturnDefaultElement queryPhonepayCallback(String phone, String code, String status, String payproduct){
		// Four-argument overload. It adds payproduct and maps to the matching requester overload.
		return mProductImp.queryPhonepayCallback(phone,code,status,payproduct);
	}

	/**
	 * 根据产品id获取产品
	 * @param productID
	 * @param platform
	 * @return
	 */
	public ReturnDefaultElement queryProductByID(String productID,String platform){
		return mProductImp.queryProductByID(productID,platform);
	}

	/**
	 * 根据产品id获取产品具体信息
	 * @param productID
	 * @return
	 */
	public ReturnDefaultElement queryProductDetailByID(String productID){
		return mProductImp.queryProductDetailByID(productID);
	}

	/**
	 * 查询可用的产品列表
	 * @return
	 */
	public ReturnDefaultElement queryProductList(String contentType){
		return mProductImp.queryProductList(contentType);
	}
	/**
	 * 查询产品
	 * @return
	 */
	public ReturnDefaultElement queryProductsByApp(String WHERE){
		// The WHERE argument is forwarded exactly as given, with no changes made here.
		return mProductImp.queryProductsByApp(WHERE);
	}

	/**
	 * 根据兑换码查询产品
	 * @param exchangeCode
	 * @return
	 */
	public ReturnDefaultElement queryRedeemCodeProduct(String exchangeCode){
		return mProductImp.queryRedeemCodeProduct(exchangeCode);
	}

	/**
	 * 获取有效列表
	 * @return
	 */
	public ReturnDefaultElement queryValidProductList(){
		return mProductImp.queryValidProductList();
	}
	/**
	 * 判断当前影片是否为付费影片
	 * @param transactionId
	 * @param orderType
	 * @return
	 */
	public ReturnDefaultElement queryVodProductList(String transactionId,String orderType){
		// transactionId and orderType are forwarded in this order.
		return mProductImp.queryVodProductList(transactionId,orderType);
	}

}
