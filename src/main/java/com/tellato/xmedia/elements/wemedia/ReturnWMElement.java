/*
 * Wraps a service result: a result code, a description, category and page data, and whichever
 * payloads apply, either one content item, one profile, or one of several typed lists. Every
 * payload defaults to null, so callers must check before use, and toString prints only the
 * non-null ones. ElementWMNewInfo serves newsList, massages and comments alike, so those three
 * lists share one element layout.
 */
package com.tellato.xmedia.elements.wemedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ReturnWMElement implements Serializable {

	public static final long serialVersionUID = 4019659201954186830L;
	
	/**
	 * Defaults to -1 rather than 0; this class gives no value a meaning, so the code that fills it
	 * in decides what each number signals.
	 */
	public int resultCode = -1;
	
	public String description = "";
	
	/**
	 * categoryId, categoryName and pageCount are carried but never printed by toString.
	 */
	public String categoryId = "";
	
	public String categoryName = "";
	
	// 返回的页数
    public int pageCount = 0;
    
    // 单个内容返回
    public ElementWMContentInfo contentInfo = null;
    
    // 个人mp list 返回
    public ArrayList<ElementWMContentInfo> contents = null;
    
	// 返回的用户详情
    public ElementWMProfileInfo profile = null;
    
    // 新鲜事列表返回
    public ArrayList<ElementWMNewInfo> newsList = null;
    
    // 浏览 历史的列表返回
    public ArrayList<ElementWMBrowseInfo> browseList = null;
    
    // 订阅列表返回
    public ArrayList<ElementWMSubscribesInfo> subscribes = null;

    // 举报列表返回
    public ArrayList<ElementWMReportTagInfo> tagList = null;
    
    // 喜欢列表返回
    public ArrayList<ElementWMPraiseInfo> praiseList = null;
    
    // 私信列表返回
    public ArrayList<ElementWMNewInfo> massages = null;
    
    /**
     * Same element type as newsList and massages, so each entry prints through the same
     * ElementWMNewInfo dump.
     */
    public ArrayList<ElementWMNewInfo> comments = null;
    
    @Override
    public String toString()
    {
        // Prints resultCode and description, then each non-null payload in a fixed order:
        // contentInfo, profile, then the lists from contents through comments.
        StringBuffer buf = new StringBuffer();
        buf.append("resultCode:").append(this.resultCode).append("\n");
        buf.append("description:").append(this.description).append("\n");
        // A single object gets its label once, followed directly by its nested multi-line dump and
        // one extra newline.
        if(null != contentInfo)
        {
            buf.append("contentInfo:");
            buf.append(contentInfo.toString()).append("\n");
        }
        if(null != profile)
        {
            buf.append("profile:");
            buf.append(profile.toString()).append("\n");
        }
        if(null != contents)
        {
            // Every element is prefixed with the list's label, so a two-item contents list prints
            // "contents:" twice, each followed by that item's lines and an extra newline; an empty
            // list prints nothing, the same as null.
            Iterator<ElementWMContentInfo> it = contents.iterator();
            while(it.hasNext())
            {
                buf.append("contents:");
                ElementWMContentInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        if(null != newsList)
        {
            Iterator<ElementWMNewInfo> it = newsList.iterator();
            while(it.hasNext())
            {
                buf.append("newsList:");
                ElementWMNewInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        if(null != browseList)
        {
            Iterator<ElementWMBrowseInfo> it = browseList.iterator();
            while(it.hasNext())
            {
                buf.append("browseList:");
                ElementWMBrowseInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        if(null != subscribes)
        {
            Iterator<ElementWMSubscribesInfo> it = subscribes.iterator();
            while(it.hasNext())
            {
                buf.append("subscribes:");
                ElementWMSubscribesInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        if(null != tagList)
        {
            Iterator<ElementWMReportTagInfo> it = tagList.iterator();
            while(it.hasNext())
            {
                buf.append("tagList:");
                ElementWMReportTagInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        if(null != praiseList)
        {
            Iterator<ElementWMPraiseInfo> it = praiseList.iterator();
            while(it.hasNext())
            {
                buf.append("praiseList:");
                ElementWMPraiseInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        // The label uses the field's own spelling, "massages:", so text searches in the output
        // must match it.
        if(null != massages)
        {
            Iterator<ElementWMNewInfo> it = massages.iterator();
            while(it.hasNext())
            {
                buf.append("massages:");
                ElementWMNewInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        if(null != comments)
        {
            Iterator<ElementWMNewInfo> it = comments.iterator();
            while(it.hasNext())
            {
                buf.append("comments:");
                ElementWMNewInfo info = it.next();
                buf.append(info.toString()).append("\n");
            }
        }
        return buf.toString();
    }	
}
