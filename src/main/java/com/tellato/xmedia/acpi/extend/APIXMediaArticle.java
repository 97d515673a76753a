/*
 * Forwards article category, detail and list queries unchanged to one XMediaArticleImp built in
 * the constructor, and returns its result directly.
 */
package com.tellato.xmedia.acpi.extend;

import com.tellato.xmedia.elements.extend.ReturnArticleElement;
import com.tellato.xmedia.requester.extend.XMediaArticleImp;

/**
 * below api provides below functions :
 * <li>
 * queryArticleCategories
 *<li>
 * queryArticleDetail
 *<li>
 * queryArticles
 */

public class APIXMediaArticle {

	public XMediaArticleImp mArticleImp;
	
	public APIXMediaArticle(){
		mArticleImp = new XMediaArticleImp() ;
	}
	public ReturnArticleElement queryArticleCategories(String categoryID) {
		return mArticleImp.queryArticleCategories(categoryID);
	}
	
	public ReturnArticleElement queryArticleDetail(String articleId){
		return mArticleImp.queryArticleDetail(articleId);
	}
	
	/**
	 * Paging arguments come as page number then page size, the reverse of the channel queries in
	 * the ATV API.
	 */
	public ReturnArticleElement queryArticles(String categoryID, int pageNumber, int pageSize) {
		return mArticleImp.queryArticles(categoryID, pageNumber,pageSize);
	}
}
