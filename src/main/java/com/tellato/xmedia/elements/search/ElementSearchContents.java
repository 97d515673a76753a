/*
 * Groups one block of search results: header fields, a list of ElementSearchContent hits and
 * optional image URLs. toString prints the header lines and then delegates to each hit's own
 * toString, so the output nests every hit's full field dump.
 */
package com.tellato.xmedia.elements.search;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementSearchContents implements Serializable {
    public static final long serialVersionUID = 883681685620299416L;

    public String type = "";
    public String title = "";
    public String sort = "";
    public String assetId = "";
    public int searchCount = 0;
    //媒体内容
    public int commentCount = 0;
    public String nickName = "";
    //媒体内容
    public String poster = "";

    public ArrayList<String> images = null;

    /**
     * When null, toString skips the "content:" label entirely; an empty list still prints the
     * label with nothing after it.
     */
    public ArrayList<ElementSearchContent> content = null;

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("type").append(":").append(type).append("\n");
        sb.append("title").append(":").append(title).append("\n");
        sb.append("sort").append(":").append(sort).append("\n");
        sb.append("assetId").append(":").append(assetId).append("\n");
        sb.append("searchCount").append(":").append(searchCount).append("\n");
        //媒体内容
        sb.append("commentCount").append(":").append(commentCount).append("\n");
        sb.append("nickName").append(":").append(nickName).append("\n");
        //媒体内容
        sb.append("poster").append(":").append(poster).append("\n");

        if (this.content != null) {
            // The label has no newline, so the first hit's dump starts on the same line, e.g.
            // "content:id:42". Each hit already ends in "\n", so the extra newline leaves a blank
            // line between hits.
            sb.append("content").append(":");
            for (ElementSearchContent obj : this.content) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }

        if (images != null) {
            // Unlike ElementSearchContent, the entries follow a single "images:" label, each on
            // its own line without a prefix.
            sb.append("images").append(":");
            for (String str : images) {
                sb.append(str);
                sb.append("\n");
            }
        }

        return sb.toString();

    }
}
