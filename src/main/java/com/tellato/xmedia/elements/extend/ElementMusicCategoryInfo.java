/*
 * Describes one music category with a numeric id and parent id, a name, a sort position, a large
 * poster and a small icon. Unlike the article and picture categories, the ids here are ints and
 * every numeric field defaults to 0 instead of -1. toString prints the six fields as 'name:value'
 * lines in declaration order.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementMusicCategoryInfo implements Serializable{

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 8252472948966226812L;

    /**
     * 分类id
     */
    public int categoryId = 0;
    /**
     * 分类标题
     */
    public String categoryName = "";
    /**
     * 上级id
     */
    public int parentId = 0;
    /**
     * 显示排序
     */
    public int sort = 0;
    /**
     * 封面图片(大图标)
     */
    public String poster = "";
    /**
     * 分类封面(小图标)
     */
    public String icon = "";
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("categoryId:");
            result.append(categoryId);
            result.append("\n");
            
            result.append("categoryName:");
            result.append(categoryName);
            result.append("\n");
            
            // A parentId explicitly set to 0 looks the same in this text as one never set, since
            // both print 'parentId:0'.
            result.append("parentId:");
            result.append(parentId);
            result.append("\n");
            
            result.append("sort:");
            result.append(sort);
            result.append("\n");
            
            result.append("poster:");
            result.append(poster);
            result.append("\n");
            
            result.append("icon:");
            result.append(icon);
            result.append("\n");
        }
        
        return result.toString();
    }
}
