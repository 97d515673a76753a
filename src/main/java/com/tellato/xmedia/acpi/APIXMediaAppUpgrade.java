package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.requester.XMediaAppUpgradeImp;

/**
 * Wrapper around XMediaAppUpgradeImp. Every instance creates its own requester, and each call
 * returns the requester's result as is.
 */
public class APIXMediaAppUpgrade {
	public XMediaAppUpgradeImp mAppUpgradeImp;
	public APIXMediaAppUpgrade(){
		mAppUpgradeImp = new XMediaAppUpgradeImp();
	}
	/**
	 * 检测APP是否需要更新
	 * @param appversion
	 * @param deviceType
	 * @return
	 */
	public ReturnAppUpgradeElement checkUpgrade(String appversion, String deviceType) {
		return mAppUpgradeImp.checkUpgrade(appversion,deviceType);
	}
	/**
	 * 获取用户下载地址
	 * @param addressType 地址类型
	 * @return
	 */
	public ReturnAppUpgradeElement obtainDownloadAddress(String addressType) {
		return mAppUpgradeImp.obtainDownloadAddress(addressType);
	}
	/**
	 * 提交APP升级的状态与信息
	 * 
	 * @param upgradeType
	 *            升级类型
	 * @param upgradeURL
	 *            升级地址
	 * @param updateStatus
	 *            升级状态
	 * @param updateRate
	 *            升级进度
	 * @param failReason
	 *            升级结果
	 * @return
	 */
	public ReturnAppUpgradeElement postUpgradeStatus(String upgradeType, String upgradeURL, String updateStatus,
			String updateRate, String failReason) {
		// All five values, the rate included, are passed as strings in this order.
		return mAppUpgradeImp.postUpgradeStatus(upgradeType, upgradeURL, updateStatus, updateRate, failReason);
	}
}
