/*
 * Carries the details of one APK upgrade, including its download address, version name and code,
 * package, release note and enforce flag, and prints them for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**Apk升级信息 */
public class ElementAppUpgradeInfo implements Serializable{

	/**
	 * id
	 */
	public String	id = "";
	/**
	 * title 升级提示的标题
	 */
	public String	title = "";
	/**
	 * apk地址
	 */
	public String	apkUrl = "";
	/**
	 * versionName 用于标识apk版本
	 */
	public String	versionName = "";
	/**
	 * versionCode 用于标识apk版本
	 */
	public int		versionCode = 0;
	/**
	 * packageName apk的包名
	 */
	public String	packageName = "";
	/**
	 * releaseNote apk版本说明
	 */
	public String	releaseNote = "";
	/**
	 * 序列号
	 */
	public static final long serialVersionUID = 4621231231022868634L;
	/**
	 * enforce 用于标识apk是否强制升级
	 */
	public boolean	enforce = false;
	
	@Override
	public String toString(){
		
		// Prints all eight fields in a fixed order, one label:value line each, even when empty; a
		// String set to null shows as the text null because StringBuffer.append does so, and the
		// defaults show as versionCode:0 and enforce:false.
		StringBuffer _out = new StringBuffer();
		
		_out.append("id:").append(this.id).append("\n");
		_out.append("title:").append(this.title).append("\n");
		_out.append("apkUrl:").append(this.apkUrl).append("\n");
		_out.append("versionName:").append(this.versionName).append("\n");
		_out.append("versionCode:").append(this.versionCode).append("\n");
		_out.append("packageName:").append(this.packageName).append("\n");
		_out.append("releaseNote:").append(this.releaseNote).append("\n");
		_out.append("enforce:").append(this.enforce).append("\n");
		
		return _out.toString();
	}
}
