/*
 * Describes an app store category: its place in a hierarchy through parentId and sort, a poster, a
 * menu value and the apps it holds.
 */
package com.tellato.xmedia.elements.appstore;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementAppCategory implements Serializable {

	public static final long serialVersionUID = 7973682425116894925L;
	
	public String categoryId = "";
	public String categoryName = "";
	public int pageCount = -1;
	public int parentId = -1;
	public int sort = -1;
	public String poster = "";
	public String menu = "";
	public ArrayList<ElementApp> apps = null;
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("categoryId:").append(categoryId).append("\n");
		sb.append("categoryName:").append(categoryName).append("\n");
		
		sb.append("parentId:").append(parentId).append("\n");
		sb.append("sort:").append(sort).append("\n");
		sb.append("poster:").append(poster).append("\n");
		sb.append("menu:").append(menu).append("\n");
		// apps is printed in ArrayList's bracketed form, with each ElementApp's toString joined by
		// ", " inside one "apps:" line; pageCount is not printed.
		if(apps != null){
			sb.append("apps:").append(apps.toString()).append("\n");
		}
		
		return sb.toString();	
	}
	
}
