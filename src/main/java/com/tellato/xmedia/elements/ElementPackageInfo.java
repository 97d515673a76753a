/*
 * Holds the name, code and type of one package as serializable strings. ElementProductInfo keeps a
 * list of these in its packages field.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * <p/>
 * 套餐信息
 */
public class ElementPackageInfo implements Serializable {
    public static final long serialVersionUID = -1531499502895063536L;

    /**
     * 套餐名称
     */
    public String packageName = "";
    /**
     * 套餐编码
     */
    public String packageCode = "";
    /**
     * 套餐类型
     */
    public String packageType = "";

    /**
     * Writes the three fields as "name:value" lines.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("packageName:");
        sb.append(packageName);
        sb.append("\n");
        sb.append("packageCode:");
        sb.append(packageCode);
        sb.append("\n");
        sb.append("packageType:");
        sb.append(packageType);
        sb.append("\n");

        return sb.toString();
    }
}
