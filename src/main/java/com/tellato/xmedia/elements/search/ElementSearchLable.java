/*
 * Describes a search label that may hold child labels of the same type, so labels can nest into a
 * tree. The same type also carries the keyword returned by search suggestions. toString prints its
 * own fields and then recurses into each child.
 */
package com.tellato.xmedia.elements.search;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementSearchLable implements Serializable {

    public static final long serialVersionUID = 5476412728947266994L;

    public String id = "";
    public String name = "";
    public String groupName = "";
    public String labelName = "";
    /**
     * A self-referential list: toString recurses through it, so a label reachable from its own
     * descendants would recurse until StackOverflowError.
     */
    public ArrayList<ElementSearchLable> labels = null;
    //搜索联想词对应的关键词
    public String keyword = "";	//用于搜索联想接口返回的关键词

    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("id").append(":").append(id).append("\n");
        sb.append("name").append(":").append(name).append("\n");
        sb.append("groupName").append(":").append(groupName).append("\n");
        sb.append("labelName").append(":").append(labelName).append("\n");
        sb.append("keyword").append(":").append(keyword).append("\n");
        // Children print right after the parent's keyword line with no indentation, so nesting
        // depth is not visible in the output.
        if (this.labels != null) {
            for (ElementSearchLable obj : this.labels) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }
        return sb.toString();

    }

}
