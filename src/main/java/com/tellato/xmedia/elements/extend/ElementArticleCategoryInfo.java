/*
 * Describes one article category with a string id and name, a numeric parent id, an icon, a sort
 * position and a poster, as a serializable object filled through public fields. Both parentId and
 * sort default to -1 rather than 0, so an unset value prints as -1. toString lists all six fields
 * as 'name:value' lines.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementArticleCategoryInfo implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = -7289523056058934495L;

    /**
     * 分类ID
     */
    public String categoryId = "";
    /**
     * 分类名称
     */
    public String categoryName = "";
    /**
     * 上级分类ID
     */
    public int parentId = -1;
    /**
     * 分类封面(小图标)
     */
    public String icon = "";
    /**
     * 显示排序
     */
    public int sort = -1;
    /**
     * 封面图片
     */
    public String poster = "";
    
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
            
            result.append("parentId:");
            result.append(parentId);
            result.append("\n");
            
            result.append("icon:");
            result.append(icon);
            result.append("\n");
            
            // sort is printed before poster even though poster is declared last.
            // ElementPictureCategoryInfo uses the same label order.
            result.append("sort:");
            result.append(sort);
            result.append("\n");
            
            result.append("poster:");
            result.append(poster);
            result.append("\n");
        }
        
        return result.toString();
    }
}
