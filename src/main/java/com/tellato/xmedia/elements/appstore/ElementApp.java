/*
 * Describes one application in an app store listing: identifiers, package and version data,
 * images, publisher, price, rating, download and size figures, a description and screenshot
 * entries. Every field is public and mutable, and apart from categoryId all instance values are
 * kept as strings. toString lists the fields as "name:value" lines for logging.
 */
package com.tellato.xmedia.elements.appstore;

import java.io.Serializable;

public class ElementApp implements Serializable {

	public static final long serialVersionUID = 2025031557154291542L;
	
	public String appId = "";
	public String appName = "";
	/**
	 * categoryId is an int here, while ElementAppCategory keeps its categoryId as a String, so
	 * matching an app to its category needs a conversion.
	 */
	public int categoryId = 0;
	public String packageName = "";
	public String tag = "";
	public String versionCode="";
	public String systemReq="";
	public String version="";
	public String icon = "";
	public String poster = "";
	public String language = "";
	public String enName = "";
	public String developer = "";
	public String price="";
	
	public String averageScore = "";
	public String scoreNumber = "";
	public String downloadTimes = "";
	public String updateTime = "";
	public String fileSize = "";
	public String description = "";//详情
	public String productId = "";
	
	public String[] screenShots = null;
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appId:").append(appId).append("\n");
		sb.append("appName:").append(appName).append("\n");
		sb.append("categoryId:").append(categoryId).append("\n");
		sb.append("packageName:").append(packageName).append("\n");
		sb.append("tag:").append(tag).append("\n");
		sb.append("versionCode:").append(versionCode).append("\n");
		sb.append("systemReq:").append(systemReq).append("\n");
	    sb.append("version:").append(version).append("\n");
	    sb.append("icon:").append(icon).append("\n");
	    sb.append("poster:").append(poster).append("\n");
	    sb.append("language:").append(language).append("\n");
		sb.append("enName:").append(enName).append("\n");
		sb.append("developer:").append(developer).append("\n");
		sb.append("price:").append(price).append("\n");
		sb.append("averageScore:").append(averageScore).append("\n");
		sb.append("scoreNumber:").append(scoreNumber).append("\n");
		
		sb.append("downloadTimes:").append(downloadTimes).append("\n");
		
		sb.append("updateTime:").append(updateTime).append("\n");
		sb.append("fileSize:").append(fileSize).append("\n");
		sb.append("description:").append(description).append("\n");
		
		// Each screenshot is preceded by an extra blank line, so two screenshots add four lines:
		// empty, first, empty, second; a null array adds nothing.
		if(screenShots != null){
			for(int i=0;i<screenShots.length;i++){
				sb.append("\n");
				sb.append(screenShots[i].toString()).append("\n");
			}
		}
		
		return sb.toString();	
	}
}
