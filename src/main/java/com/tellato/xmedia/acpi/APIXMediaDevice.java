/*
 * A wrapper over XMediaDeviceImp for device binding and unbinding, bind checks and QR codes,
 * heartbeat, login-device management, home permission and push token upload. Each method passes
 * its arguments to the implementation method of the same name and returns the ReturnDefaultElement
 * unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaDeviceImp;

public class APIXMediaDevice {
	public XMediaDeviceImp mDeviceImp;
	public APIXMediaDevice(){
		mDeviceImp = new XMediaDeviceImp();
	}
	/**
	 * 设备绑定，单向绑定
	 * @return
	 */
	public ReturnDefaultElement bindDevice(){
		return mDeviceImp.bindDevice();
	}
	
	/**
	 * 通过手机号绑定设备
	 * @return
	 */
	public ReturnDefaultElement bindDeviceByPhone(String phone, String countryCode, String code){
		// phone, countryCode and code are forwarded in that order.
		return mDeviceImp.bindDeviceByPhone(phone,countryCode,code);
	}

	/**
	 * 设备绑定，检查是否绑定
	 * @return
	 */
	public ReturnDefaultElement bindDeviceCheck(){
		return mDeviceImp.bindDeviceCheck();
	}

	/**
	 * 心跳检测
	 * @return
	 */
	public ReturnDefaultElement detectHeartbeat(){
		return mDeviceImp.detectHeartbeat();
	}

	/**
	 * 获取登录设备
	 * @return
	 */
	public ReturnDefaultElement getLoginDevices(){
		return mDeviceImp.getLoginDevices();
	}
	/**
	 * 获取HOME权限
	 * @return
	 */
	public ReturnDefaultElement homeAuth(){
		return mDeviceImp.homeAuth();
	}

	/**
	 * 判断设备是否绑定
	 */
	public ReturnDefaultElement isBindByPhone(){
		return mDeviceImp.isBindByPhone();
	}

	/**
	 * isBoot is an int passed through unchanged.
	 */
	public ReturnDefaultElement postFirebaseOpenRecord(int isBoot){
		return mDeviceImp.postFirebaseOpenRecord(isBoot);
	}


	/**
	 * 上传Firebase FCM
	 */
	public ReturnDefaultElement postToken(String token,String thirdType){
		// thirdType is sent along with the token unchanged.
		return mDeviceImp.postToken(token,thirdType);
	}

	/**
	 * 获取绑定设备二维码
	 * @return
	 */
	public ReturnDefaultElement queryBindDeviceQR(){
		return mDeviceImp.queryBindDeviceQR();
	}

	/**
	 * 移除一个登录设备
	 * @param deviceID
     * @return
     */
	public ReturnDefaultElement removeLoginDevice(String deviceID){
		return mDeviceImp.removeLoginDevice(deviceID);
	}

	/**
	 * 重命名登录设备名称
	 * @param deviceID
	 * @param newDeviceName
	 * @return
	 */
	public ReturnDefaultElement renameLoginDevice(String deviceID,String newDeviceName){
		return mDeviceImp.renameLoginDevice(deviceID, newDeviceName);
	}

	/**
	 * 设备解除绑定接口
	 * @param mac
	 * @param productId
     * @return
     */
	public ReturnDefaultElement unBindDevice(String mac,String productId){
		// This method and unbindDevice below differ only in letter case and arguments; they call
		// two separate implementation methods.
		return mDeviceImp.unBindDevice(mac,productId);
	}

	/**
	 * 点播解除绑定
	 * @return
	 */
	public ReturnDefaultElement unbindDevice(){
		return mDeviceImp.unbindDevice();
	}
	
}
