/*
 * Describes one singer: string id and name, poster, an int sex code, birthday as text and as a UTC
 * string, area, an int heat value, and the inital field. The object is serializable, with public
 * fields defaulting to empty strings or 0. toString prints all nine fields in declaration order as
 * 'name:value' lines.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementMusicSingerInfo implements Serializable {
    
    /**
     * 序列版本
     */
    public static final long serialVersionUID = -402111655723420415L;

    /**
     * 歌手ID
     */
    public String singerId = "";
    /**
     * 歌手名
     */
    public String singerName = "";
    /**
     * 头像
     */
    public String poster = "";
    /**
     * 性别
     */
    public int sex = 0;
    /**
     * 生日
     */
    public String birthday = "";
    /**
     * 生日UTC值
     */
    public String birthdayUTC = "";
    /**
     * 地区
     */
    public String area = "";
    /**
     * 热度
     */
    public int hot = 0;
    /**
     * initial
     */
    public String inital = "";
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("singerId:");
            result.append(singerId);
            result.append("\n");
            
            result.append("singerName:");
            result.append(singerName);
            result.append("\n");
            
            result.append("poster:");
            result.append(poster);
            result.append("\n");
            
            // sex is printed as the raw int with no mapping to a label; 0 is also its default.
            result.append("sex:");
            result.append(sex);
            result.append("\n");
            
            result.append("birthday:");
            result.append(birthday);
            result.append("\n");
            
            // Both birthday forms are stored and printed as strings; nothing here checks that they
            // agree.
            result.append("birthdayUTC:");
            result.append(birthdayUTC);
            result.append("\n");
            
            result.append("area:");
            result.append(area);
            result.append("\n");
            
            result.append("hot:");
            result.append(hot);
            result.append("\n");
            
            // The label matches the field name exactly, so the output line reads 'inital:'.
            result.append("inital:");
            result.append(inital);
            result.append("\n");
        }
        
        return result.toString();
    }
}
