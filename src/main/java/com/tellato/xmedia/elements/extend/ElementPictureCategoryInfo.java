/*
 * Describes one picture category with a string id and name, a numeric parent id, an icon, a poster
 * and a sort position, as a serializable object with public fields. parentId and sort default to
 * -1, as in ElementArticleCategoryInfo, and toString prints the same six labels in the same order
 * as that class.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementPictureCategoryInfo implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 2965386238990728234L;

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
     * 图片封面图
     */
    public String poster = "";
    /**
     * 显示排序
     */
    public int sort = -1;
    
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
            
            // sort is printed before poster even though poster is declared first, which keeps the
            // label order identical to the article category text.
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
