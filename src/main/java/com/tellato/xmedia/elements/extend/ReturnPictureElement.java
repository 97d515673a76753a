/*
 * Wraps a picture response: a result code starting at -1, a description, and optional lists of
 * picture categories and pictures. toString prints the code and description, then each category
 * block, then each picture block, skipping any null list.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnPictureElement implements Serializable {
    
    /**
     * 序列版本
     */
    public static final long serialVersionUID = -5396874701194318936L;

    /**
     * 结果码
     */
    public int resultCode = -1;
    /**
     * 结果描述
     */
    public String description = "";
    /**
     * 图片分类
     */
    public ArrayList<ElementPictureCategoryInfo> categorys = null;
    /**
     * 图片列表
     */
    public ArrayList<ElementPictureInfo> pictures = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("resultCode:");
            result.append(resultCode);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
        }
        
        // Blocks have no prefix: a category is recognizable by its 'categoryId:' line and a
        // picture by 'pictureId:'. Each block is followed by an extra newline, which leaves a
        // blank line between entries.
        if (categorys != null) {
            for (ElementPictureCategoryInfo e : categorys) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (pictures != null) {
            for (ElementPictureInfo e : pictures) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        return result.toString();
    }
}
