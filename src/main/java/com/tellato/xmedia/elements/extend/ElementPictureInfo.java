/*
 * Holds one picture: string id, title, subtitle, icon, path, width, height, description, and
 * creation time in two string forms. Every field, including width and height, is a string
 * defaulting to empty, so no numeric checks happen here. toString prints the ten fields as
 * 'name:value' lines in declaration order, and ReturnPictureElement concatenates them for its
 * picture list.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementPictureInfo implements Serializable {
    
    /**
     * 序列版本
     */
    public static final long serialVersionUID = -8305556599519407306L;

    /**
     * 图片ID
     */
    public String pictureId = "";
    /**
     * 图片标题
     */
    public String title = "";
    /**
     * 副标题
     */
    public String subTitle = "";
    /**
     * 图片封面
     */
    public String icon = "";
    /**
     * 图片URL
     */
    public String path = "";
    /**
     * 图片宽
     */
    public String width = "";
    /**
     * 图片高
     */
    public String height = "";
    /**
     * 图片描述
     */
    public String description = "";
    /**
     * 创建时间
     */
    public String createTime = "";
    /**
     * 创建时间UTC值
     */
    public String createTimeUTC = "";
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("pictureId:");
            result.append(pictureId);
            result.append("\n");
            
            result.append("title:");
            result.append(title);
            result.append("\n");
            
            result.append("subTitle:");
            result.append(subTitle);
            result.append("\n");
            
            result.append("icon:");
            result.append(icon);
            result.append("\n");
            
            result.append("path:");
            result.append(path);
            result.append("\n");
            
            // Width and height are printed exactly as stored: width "1920" gives 'width:1920', and
            // an empty value gives 'width:' with nothing after the colon.
            result.append("width:");
            result.append(width);
            result.append("\n");
            
            result.append("height:");
            result.append(height);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
            
            result.append("createTime:");
            result.append(createTime);
            result.append("\n");
            
            // createTime and createTimeUTC are separate strings; both print as given, with no
            // conversion between them.
            result.append("createTimeUTC:");
            result.append(createTimeUTC);
            result.append("\n");
        }
        
        return result.toString();
    }
}
