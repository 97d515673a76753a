/*
 * Describes a startup animation: one video with a name, URL, duration and resolution, plus an
 * optional list of AnnimationPicture images. Each picture carries its own name, URL, size and
 * resolution. toString prints the video fields and then every picture's text, each picture behind
 * a "picture:" label. Width and height are strings in both classes and print unchanged.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开机动画
 *
 */
public class ElementStartAnnimationInfo implements Serializable {

    /**
     * The constructor sits above the field declarations, but Java runs field initializers before
     * the constructor body, so every field already holds its default when the body runs.
     */
    public ElementStartAnnimationInfo() {
    }
    
    /**
     * 开机动画名称
     */
    public String name = "";

    /**
     * 开机动画视频url
     */
    public String url = "";

    /**
     * 开机动画视频时长
     */
    public int duration = 0;

    /**
     * 分辨率宽
     */
    public String width = "";

    /**
     * 分辨率高
     */
    public String height = "";
    
    /**
     * 开机动画图片信息
     */
    public ArrayList<AnnimationPicture> pictures = null;
    
    /**
     * 开机动画图片
     */
    public static class AnnimationPicture implements Serializable {
        public AnnimationPicture() { 
        }
        /**
         * 开机动画图片名称
         */
        public String name = "";

        /**
         * 开机动画图片url
         */
        public String url = "";

        /**
         * 开机动画图片大小
         */
        public String filesize = "";

        /**
         * 分辨率宽
         */
        public String width = "";

        /**
         * 分辨率高
         */
        public String height = "";

        @Override
        public String toString() {
        	
        	StringBuffer sb = new StringBuffer();
            sb.append("name:");
            sb.append(name);
            sb.append("\n");
            sb.append("url:");
            sb.append(url);
            sb.append("\n");
            sb.append("filesize:");
            sb.append(filesize);
            sb.append("\n");
            sb.append("width:");
            sb.append(width);
            sb.append("\n");
            sb.append("height:");
            sb.append(height);
            sb.append("\n");

            return sb.toString();
        }
        
        public static final long serialVersionUID = 2963486117146857863L;
    }

    @Override
    public String toString() {
    	
    	StringBuffer sb = new StringBuffer();
        sb.append("name:");
        sb.append(name);
        sb.append("\n");
        sb.append("url:");
        sb.append(url);
        sb.append("\n");
        sb.append("duration:");
        sb.append(duration);
        sb.append("\n");
        sb.append("width:");
        sb.append(width);
        sb.append("\n");
        sb.append("height:");
        sb.append(height);
        sb.append("\n");
        // A null or empty list adds nothing. With two pictures, the text gains "picture:", the
        // first picture's five lines and "\n", then the same for the second, so each picture block
        // ends in a blank line.
        if (pictures != null && !pictures.isEmpty()) {
        	for (AnnimationPicture picture : pictures) {
    			sb.append("picture:");
    			sb.append(picture.toString());
    			sb.append("\n");
    		}
		}

        return sb.toString();
    }

    /**
     * The outer and nested classes each pin their own serialVersionUID. Serialized animations
     * include their picture list, so changing either value breaks reading of stored data.
     */
    public static final long serialVersionUID = 5587065672013247156L;
}
