/*
 * Top-level search response: resultCode, description, labelName and an optional pageCount, plus
 * nullable lists of result groups, single hits and labels. Each list stays null unless the
 * response fills it. toString writes the header lines and then each non-null list in a fixed
 * order, calling the element types' own toString.
 */
package com.tellato.xmedia.elements.search;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnSearchElement implements Serializable {
    public static final long serialVersionUID = -5497388917494804170L;

    /**
     * Defaults to -1 until a response is filled in; toString always prints it.
     */
    public int resultCode = -1;
    public String description = "";
    /**
     * -1 means not set: toString omits the pageCount line for that value.
     */
    public int pageCount = -1;
    public String labelName = "";

    public ArrayList<ElementSearchContents> contents = null;

    public ArrayList<ElementSearchContent> specificContents = null; //特殊节目
    public ArrayList<ElementSearchContent> globalContents = null; //全局节目

    public ArrayList<ElementSearchLable> groupLabels = null;
    public ArrayList<ElementSearchLable> labels = null;
    //热词
    public ArrayList<ElementSearchLable> keywords = null;	//用于获取搜索热词接口返回的热词

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("resultCode").append(":").append(resultCode).append("\n");
        sb.append("description").append(":").append(description).append("\n");
        sb.append("labelName").append(":").append(labelName).append("\n");

        // A pageCount of 0 still prints, because only the -1 default is skipped.
        if (pageCount != -1) {
            sb.append("pageCount").append(":").append(pageCount).append("\n");
        }

        if (this.contents != null) {

            for (ElementSearchContents obj : this.contents) {
                sb.append(obj.toString());
                sb.append("\n");
            }

        }

        // globalContents print before specificContents even though they are declared after them.
        // No label separates the lists, so a hit and a label in the output can be told apart only
        // by their field names.
        if (this.globalContents != null) {
            for (ElementSearchContent obj : this.globalContents) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }

        if (this.specificContents != null) {

            for (ElementSearchContent obj : this.specificContents) {
                sb.append(obj.toString());
                sb.append("\n");
            }
        }

        if (this.groupLabels != null) {

            for (ElementSearchLable obj : this.groupLabels) {
                sb.append(obj.toString());
                sb.append("\n");
            }

        }
        //标签
        if (this.labels != null) {
            for (ElementSearchLable obj : this.labels) {
                sb.append(obj.toString());
                sb.append("\n");
            }

        }
        //搜索热词
        if (this.keywords != null) {
            for (ElementSearchLable obj : this.keywords) {
                sb.append(obj.toString());
                sb.append("\n");
            }

        }
        return sb.toString();
    }

}
