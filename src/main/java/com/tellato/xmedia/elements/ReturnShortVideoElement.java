/*
 * Carries the reply of a short video request: paging data, status, playback and file values (play
 * URL and code, sign, file and relative paths), one video's details, and lists of videos,
 * recommendations and related items. toString prints every scalar except playUrl and playCode,
 * then each non-null object or list element on its own labelled line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnShortVideoElement implements Serializable{

	public static final long serialVersionUID = -4657218841855465700L;
	public String page = "";//当前页码
	public String pageSize = "";//每页记录数
	public int pageCount = -1;//总页数
	
	public int resultCode = -1;
	public String description = "";//结果描述
	
	public String playUrl = "";
	public String playCode = "";
	public String sign = "";
	public String filePath = "";
	public String relativePath = "";
	
	public ElementShortVideoInfo shortVideoInfo;
	public ArrayList<ElementShortVideoInfo> videoList = null;
	public ArrayList<ElementShortVideoInfo> recommendList = null;
	public ArrayList<ElementShortVideoRelatedInfo> relateList = null;
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		
		sb.append("page:").append(page).append("\n");
		sb.append("pageSize:").append(pageSize).append("\n");
		
		// sign and both paths are printed unconditionally, so an unset one shows as an empty value
		// such as "sign:".
		sb.append("sign:").append(sign).append("\n");
		sb.append("filePath:").append(filePath).append("\n");
		sb.append("relativePath:").append(relativePath).append("\n");
		if(pageCount != -1){
			sb.append("pageCount:").append(pageCount).append("\n");
		}
		// shortVideoInfo has no initializer, so it starts null and is printed only once it has
		// been assigned.
		if(shortVideoInfo != null) {
			sb.append("shortVideoInfo").append(shortVideoInfo.toString()).append("\n");
		}
		if(videoList != null) {
			for(final ElementShortVideoInfo p : videoList) {
				sb.append("videoList:").append(p.toString()).append("\n");
			}
		}
		if(recommendList != null) {
			for(final ElementShortVideoInfo p : recommendList) {
				sb.append("recommendList:").append(p.toString()).append("\n");
			}
		}
		if(relateList != null) {
			for(final ElementShortVideoRelatedInfo p : relateList) {
				sb.append("relateList:").append(p.toString()).append("\n");
			}
		}
		return sb.toString();		
	}
}
