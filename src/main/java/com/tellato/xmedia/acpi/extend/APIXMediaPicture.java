/*
 * Forwards picture category and picture queries to one XMediaPictureImp made in the constructor.
 */
package com.tellato.xmedia.acpi.extend;

import com.tellato.xmedia.elements.extend.ReturnPictureElement;
import com.tellato.xmedia.requester.extend.XMediaPictureImp;

/**
 * <li>
 * queryPictureCategories
 * </li>
 * <li>
 * queryPictures
 * </li>
 */
public class APIXMediaPicture {
	
	public XMediaPictureImp mPictureImp ;
	public APIXMediaPicture(){
		mPictureImp = new XMediaPictureImp() ;
	}
	
	/**
	 * The bell argument is passed on unchanged as the only input to the category query.
	 */
	public ReturnPictureElement queryPictureCategories(String bell) {
		return mPictureImp.queryPictureCategories(bell);
	}

	public ReturnPictureElement queryPictures(String pictureId) {
		return mPictureImp.queryPictures(pictureId) ;
	}
}
