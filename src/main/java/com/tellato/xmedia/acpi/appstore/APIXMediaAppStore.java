/*
 * Exposes app store queries by forwarding each call, with its arguments unchanged, to one
 * XMediaAppStoreImp created in the constructor, and returns that ReturnAppStoreElement directly.
 */
package com.tellato.xmedia.acpi.appstore;

import com.tellato.xmedia.elements.appstore.ReturnAppStoreElement;
import com.tellato.xmedia.requester.appstore.XMediaAppStoreImp;

public class APIXMediaAppStore {
	/**
	 * Public, so a caller may replace the implementation after construction; every method here
	 * goes through this field.
	 */
	public XMediaAppStoreImp mAppStoreImp ;
	
	public APIXMediaAppStore(){
		mAppStoreImp =  new XMediaAppStoreImp() ;
	}
	
	public ReturnAppStoreElement getAppInfo(int appID) {
		return mAppStoreImp.getAppInfo(appID);
	}
	
	public ReturnAppStoreElement getAppStoreHome(int appType) {
		return mAppStoreImp.getAppStoreHome(appType) ;
	}
	
	public ReturnAppStoreElement getDownloadUrl(int appID) {
		return mAppStoreImp.getDownloadUrl(appID);
	}

	public ReturnAppStoreElement queryAppStoreCategories(int appType) {
		return mAppStoreImp.queryAppStoreCategories(appType);
	}
	
	public ReturnAppStoreElement queryAppStoreList(int appID, int categoryID, int appNum, String package_os, String language) {
		return mAppStoreImp.queryAppStoreList(appID, categoryID, appNum, package_os, language);
	}

	public ReturnAppStoreElement queryMenuList(int appType) {
		return mAppStoreImp.queryMenuList(appType);
	}
	
	public ReturnAppStoreElement search(String keyWords) {
		return  mAppStoreImp.search(keyWords);
	}

	/**
	 * Unlike the other calls here, the category id is passed as a string, and paging comes as page
	 * number then page size.
	 */
	public ReturnAppStoreElement searchByCategoryId(String keyWord,String categoryID, int page_number, int page_size) {
		return mAppStoreImp.searchByCategoryId(keyWord, categoryID, page_number, page_size);
	}
}
