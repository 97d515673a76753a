/*
 * Wraps one XMediaMusicImp created in the constructor. Each music query is forwarded to the method
 * of the same name with the same arguments, and its ReturnMusicElement is returned as is.
 */
package com.tellato.xmedia.acpi.extend;

import com.tellato.xmedia.elements.extend.ReturnMusicElement;
import com.tellato.xmedia.requester.extend.XMediaMusicImp;

/**
 * Music API
 * include:
 * <li>
 * queryMusicCategories
 * </li>
 * <li>
 * queryMusicByTypeID
 * </li>
 */
public class APIXMediaMusic {
	
	public XMediaMusicImp mMusicImp ;
	
	public APIXMediaMusic(){
		mMusicImp = new XMediaMusicImp() ;
	}
	
	public ReturnMusicElement getMusicPlayUrl(int musicID) {
		return mMusicImp.getMusicPlayUrl(musicID);
	}

	/**
	 * Takes only a page number; no page size is passed along.
	 */
	public ReturnMusicElement queryAlbumList(int pageNum) {
		return mMusicImp.queryAlbumList(pageNum);
	}
	
	public ReturnMusicElement queryMusicByTypeID(int typeID) {
		return mMusicImp.queryMusicByTypeID(typeID);
	}

	public ReturnMusicElement queryMusicCategories(int pageNum) {
		return mMusicImp.queryMusicCategories(pageNum);
	}
	
	/**
	 * The only call here that takes no arguments.
	 */
	public ReturnMusicElement queryMusicMenus() {
		return mMusicImp.queryMusicMenus();
	}
	
	public ReturnMusicElement queryMusicRankCategories(int categoryID) {
		return mMusicImp.queryMusicRankCategories(categoryID);
	}
	
	public ReturnMusicElement queryMusicRankMusics(int categoryID) {
		return mMusicImp.queryMusicRankMusics(categoryID);
	}

	public ReturnMusicElement queryMusicSingerCategories(int singerID) {
		return mMusicImp.queryMusicSingerCategories(singerID);
	}
	
	/**
	 * The top count is passed as a string, while every id here is an int.
	 */
	public ReturnMusicElement queryMusicSingerList(int categorySingerID, String topNum) {
		return mMusicImp.queryMusicSingerList(categorySingerID, topNum);
	}
}
