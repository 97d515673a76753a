/*
 * Forwards channel and data source queries to one XMediaATVImp made in the constructor.
 */
package com.tellato.xmedia.acpi.atv;

import com.tellato.xmedia.elements.atv.ReturnATVElement;
import com.tellato.xmedia.requester.atv.XMediaATVImp;

/**
 * 
 *	below api provides below functions :
 *	<li> queryChannels
 *	<li> queryDataSource 
 */

public class APIXMediaATV {
	public XMediaATVImp mATVImp ;
	
	public APIXMediaATV(){
		mATVImp = new XMediaATVImp() ;
	}

	/**
	 * Page size comes before page number here, the reverse of the order in the article API.
	 */
	public ReturnATVElement queryChannels(String lanucherAreCode, int pageSize, int pageNum) {
		return mATVImp.queryChannels(lanucherAreCode, pageSize, pageNum) ;
	}

	public ReturnATVElement queryDataSource(String language, int pageSize, int pageNum) {
		return mATVImp.queryDataSource(language, pageSize, pageNum);
	}
	
}
