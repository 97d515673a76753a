/*
 * Holds a provider's name, code, logo and poster as serializable strings. toString lists the four
 * fields on separate "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * <p/>
 * 供应商信息
 */
public class ElementProviderInfo implements Serializable {
    public static final long serialVersionUID = 8274780407969572806L;

    /**
     * 供应商名称
     */
    public String providerName = "";

    /**
     * 供应商编号
     */
    public String providerCode = "";

    /**
     * logo
     */
    public String logo = "";

    /**
     * 海报
     */
    public String poster="";

    /**
     * Writes the name, code, logo and poster lines in that order.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("providerName:");
        sb.append(providerName);
        sb.append("\n");
        sb.append("providerCode:");
        sb.append(providerCode);
        sb.append("\n");
        sb.append("logo:");
        sb.append(logo);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        return sb.toString();
    }
}
