/*
 * Describes one music menu entry with a numeric id, name, sort position, poster and resource
 * address, as a serializable object with public fields. toString writes the five fields as
 * 'name:value' lines in declaration order.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementMusicMenuInfo implements Serializable{

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 7997294817982643735L;

    /**
     * id
     */
    public int id = 0;
    /**
     * 名称
     */
    public String name = "";
    /**
     * 排序
     */
    public int sort = 0;
    /**
     * 栏目封面图
     */
    public String poster = "";
    /**
     * 资源Url
     */
    public String resourceUrl = "";
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("id:");
            result.append(id);
            result.append("\n");
            
            result.append("name:");
            result.append(name);
            result.append("\n");
            
            // sort defaults to 0, so an entry never given a position prints 'sort:0', the same as
            // one explicitly set to 0.
            result.append("sort:");
            result.append(sort);
            result.append("\n");
            
            result.append("poster:");
            result.append(poster);
            result.append("\n");
            
            result.append("resourceUrl:");
            result.append(resourceUrl);
            result.append("\n");
        }
        
        return result.toString();
    }
}
