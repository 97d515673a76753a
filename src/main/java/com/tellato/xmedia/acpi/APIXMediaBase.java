/*
 * A wrapper over XMediaBaseImp for general platform queries: agreements, help and link info,
 * member status, quality settings, server info, message templates, tips, areas, configuration,
 * recommendations and start animation. The implementation is created once in the constructor. Each
 * method forwards its arguments and returns the ReturnDefaultElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBaseImp;

public class APIXMediaBase {
	public XMediaBaseImp mBaseImp;
	public APIXMediaBase(){
		mBaseImp = new XMediaBaseImp();
	}

	/**
	 * 获取综合账号协议信息
	 * @return
	 */
	public ReturnDefaultElement getADAgreement(){
		return mBaseImp.getADAgreement();
	}

	/**
	 * 获取业务合作协议
	 * @return
	 */
	public ReturnDefaultElement getBProviderAgreement(){
		return mBaseImp.getBProviderAgreement();
	}

	public ReturnDefaultElement getCRAgreement(){
		return mBaseImp.getCRAgreement();
	}

	public ReturnDefaultElement getFAQAgreement(){
		return mBaseImp.getFAQAgreement();
	}

	/**
	 * 帮助链接信息
	 * @return
	 */
	public ReturnDefaultElement getHelpLinks(){
		return mBaseImp.getHelpLinks();
	}

	public ReturnDefaultElement getLinkInfo(){
		return mBaseImp.getLinkInfo();
	}

	/**
	 * 查询用户是否存在
	 * @return
	 */
	public ReturnDefaultElement getMemberStatus(){
		return mBaseImp.getMemberStatus();
	}

	/**
	 * 查看质量信息
	 * @return
	 */
	public ReturnDefaultElement getQualitys(){
		return mBaseImp.getQualitys();
	}

	/**
	 * 获取配置的质量信息
	 * @return
	 */
	public ReturnDefaultElement getSysQualitys(){
		return mBaseImp.getSysQualitys();
	}

	/**
	 * 获取服务器信息
	 * @return
	 */
	public ReturnDefaultElement getTcpServerInfo(){
		return mBaseImp.getTcpServerInfo();
	}

	/**
	 * 获取消息下发的模板
	 * @return
	 */
	public ReturnDefaultElement getTemplate(){
		return mBaseImp.getTemplate();
	}

	/**
	 * 根据MAC获取服务运营商
	 * @return
	 */
	public ReturnDefaultElement getTenantCodeByMAC(){
		return mBaseImp.getTenantCodeByMAC();
	}

	/**
	 * 获取提示信息
	 * @param type
	 * @return
	 */
	public ReturnDefaultElement getTips(int type){
		// type is passed to the implementation as given, without checking its range.
		return mBaseImp.getTips(type);
	}

	/**
	 * 获取游客用户信息
	 * @return
	 */
	public ReturnDefaultElement getTouristUserInfo(){
		// The only method here that calls a differently named implementation method,
		// getVisterTipInfo.
		return mBaseImp.getVisterTipInfo();
	}

	/**
	 * 获取关于用户协议信息
	 * @return
	 */
	public ReturnDefaultElement getUserAgreement(){
		return mBaseImp.getUserAgreement();
	}

	/**
	 * 区域码查询
	 * @return
	 */
	public ReturnDefaultElement queryAreas(){
		return mBaseImp.queryAreas();
	}

	/**
	 * Unlike most methods here, queryConfig has no doc comment; it forwards directly like the
	 * others.
	 */
	public ReturnDefaultElement queryConfig(){
		return mBaseImp.queryConfig();
	}

	public ReturnDefaultElement queryCustomRecommends(String pageCode){
		// pageCode is passed through unchanged to choose which page's recommendations are
		// returned.
		return mBaseImp.queryCustomRecommends(pageCode);
	}

	/**
	 * 获取首页推荐数据
	 * @return
	 */
	public ReturnDefaultElement queryHomeRecommends(){
		return mBaseImp.queryHomeRecommends();
	}

	/**
	 * 获取可输入手机号码的地区列表
	 * @return
	 */
	public ReturnDefaultElement queryPhoneAreaList(){
		return mBaseImp.queryPhoneAreaList();
	}

	/**
	 * 获取启动动画信息
	 * @param deviceTypes
	 * @return
	 */
	public ReturnDefaultElement queryStartAnnimation(String deviceTypes){
		// deviceTypes is passed on as one string, not split or checked here.
		return mBaseImp.queryStartAnnimation(deviceTypes);
	}


}
