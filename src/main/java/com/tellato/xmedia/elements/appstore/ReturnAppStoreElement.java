/*
 * Holds the reply of an app store request: status, an optional app URL, one app's details, and
 * lists of menus, categories and apps. toString prints the status lines, then each populated part;
 * list elements are written without labels, one after another, in the order menus, categories,
 * apps.
 */
package com.tellato.xmedia.elements.appstore;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ElementMenuInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnAppStoreElement implements Serializable{

	public static final long serialVersionUID = -2747105897747466860L;
	
	public int resultCode = -1;
	public String description = "";//结果描述
	public String appUrl = "";
	public ElementApp appInfo = null;
	public ArrayList<ElementMenuInfo> menus = null;
	public ArrayList<ElementAppCategory> appCategorys = null;
	public ArrayList<ElementApp> apps = null;
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		
		// appUrl is printed only when it has text, since TextUtils.isEmpty treats null and "" as
		// empty.
		if(!TextUtils.isEmpty(appUrl)){
			sb.append("appUrl:").append(appUrl).append("\n");
		}
		if(appInfo!= null){
			sb.append("appInfo:").append(appInfo.toString()).append("\n");
		}
		if(menus != null) {
			for(final ElementMenuInfo p : menus) {
				sb.append(p.toString()).append("\n");
			}
		}
		if(appCategorys != null){
			for(final ElementAppCategory p : appCategorys) {
				sb.append(p.toString()).append("\n");
			}
		}
		if(apps != null) {
			for(final ElementApp p : apps) {
				sb.append(p.toString()).append("\n");
			}
		}
		
		return sb.toString();		
	}
}
