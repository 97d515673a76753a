/*
 * Holds one paged result of graphic posts: the status code and description, paging counters, one
 * post's title, content, time and ad flag, a single graphic entry, and lists of graphics and
 * comments. toString turns the set fields into newline-separated "name:value" lines for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnGraphicElement implements Serializable{

	public static final long serialVersionUID = -4657218841855465700L;
	public String page = "";//当前页码
	public String pageSize = "";//每页记录数
	public int pageCount = -1;//总页数
	public int totalCount = -1;//总记录数
	
	public int resultCode = -1;
	public String description = "";//结果描述
	public String title = "";//标题
	public String content = "";//发表内容
	public String createTime = "";//发表时间
	public String isAd = "";//是否是广告
	public ElementGraphicInfo comment = null;
	public ArrayList<ElementGraphicInfo> graphics = null;//图片
	public ArrayList<ElementCommentInfo> comments = null;//评论
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		
		sb.append("page:").append(page).append("\n");
		sb.append("pageSize:").append(pageSize).append("\n");
		
		// pageCount starts at -1, so it is printed only once something has set it; a value of 4
		// prints "pageCount:4".
		if(pageCount != -1){
			sb.append("pageCount:").append(pageCount).append("\n");
		}
		if(comment != null) {
			sb.append("comment:").append(comment).append("\n");
		}
		// Each list element gets its own line with the list's label, so two graphics give two
		// "graphics:" lines; a null list prints nothing.
		if(graphics != null) {
			for(final ElementGraphicInfo p : graphics) {
				sb.append("graphics:").append(p.toString()).append("\n");
			}
		}		
		if(comments != null) {
			for(final ElementCommentInfo p : comments) {
				sb.append("comments:").append(p.toString()).append("\n");
			}
		}
		return sb.toString();		
	}
}
