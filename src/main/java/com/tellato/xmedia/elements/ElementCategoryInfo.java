/*
 * Describes one media category: its ids, names, icons, sort value, layout style, related package
 * and content, poster and content count. It can also hold the channel entries inside the category,
 * and toString prints the category fields followed by those channels.
 */
package com.tellato.xmedia.elements;

import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**媒资中心媒资分类信息类 */
public class ElementCategoryInfo implements Serializable{
	public String	categoryId = "";
	public String	categoryName = "";
	public String	mediaType = "";
	public String	parentId = "";
	
	public String	categoryIcon = "";
	public String	icon = "";
	/**
	 * sort and contentCount are kept as strings, not numbers, and are printed exactly as stored.
	 */
	public String	sort = "";
	
	/**
	 * Starts as vertical rather than empty, so a category whose style is never set still carries
	 * and prints that value.
	 */
	public String	style = "vertical";
	public String	relationPackage = "";
	
	public String	relationContent = "";
	public String	poster = "";
	public String	contentCount = "";
	
	public ArrayList<ElementChannelInfo> contents = null;
	
	public static final long serialVersionUID = 7265010975180310932L;

	
	
	@Override
	public String toString(){
		
		StringBuffer _out = new StringBuffer();
		
		_out.append("categoryId:").append(this.categoryId).append("\n");
		_out.append("categoryName:").append(this.categoryName).append("\n");
		_out.append("mediaType:").append(this.mediaType).append("\n");
		_out.append("parentId:").append(this.parentId).append("\n");
		_out.append("categoryIcon:").append(this.categoryIcon).append("\n");
		_out.append("icon:").append(this.icon).append("\n");
		_out.append("sort:").append(this.sort).append("\n");
		_out.append("style:").append(this.style).append("\n");
		_out.append("relationPackage:").append(this.relationPackage).append("\n");
		_out.append("relationContent:").append(this.relationContent).append("\n");
		_out.append("poster:").append(this.poster).append("\n");
		_out.append("contentCount:").append(this.contentCount).append("\n");
		
		// The twelve scalar fields are printed first, then each channel's own toString followed by
		// a newline; a null contents list adds nothing, and each entry must be non-null because
		// toString is called on it.
		if(this.contents != null){
			for(ElementChannelInfo _id : this.contents){
				_out.append(_id.toString()).append("\n");
			}
		}
		
		return _out.toString();
	}
}
