package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * Reply of the AD server, filled field by field by ADXMediaJsonParser: adDetail comes from the
 * encrypted body and stays null when the reply has none.
 */
public class ReturnADElement implements Serializable{

	public static final long serialVersionUID = -8527940716630412387L;

	public int resultCode = -1;
	public String description = "";//结果描述
	public ElementADInfo adDetail = null;//广告详情

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		if(adDetail != null) {
			sb.append("adDetail:").append(adDetail.toString()).append("\n");
		}
		return sb.toString();
	}
}
