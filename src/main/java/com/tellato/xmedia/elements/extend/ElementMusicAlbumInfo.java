/*
 * Describes one music album with a numeric id, name, singer, poster, publication time and
 * description, as a serializable object with public fields. The id defaults to 0 and the strings
 * to empty. toString prints all six fields in declaration order as 'name:value' lines, and
 * ReturnMusicElement concatenates these for its album list.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementMusicAlbumInfo implements Serializable {
    
    /**
     * 序列版本
     */
    public static final long serialVersionUID = -4418796111981600123L;

    /**
     * 专辑id
     */
    public int albumsId = 0;
    /**
     * 专辑标题
     */
    public String albumsName = "";
    /**
     * 专辑歌手
     */
    public String singer = "";
    /**
     * 专辑封面图
     */
    public String poster = "";
    /**
     * 专辑发行时间
     */
    public String publicationTime = "";
    /**
     * 专辑描述
     */
    public String description = "";

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("albumsId:");
            result.append(albumsId);
            result.append("\n");
            
            result.append("albumsName:");
            result.append(albumsName);
            result.append("\n");
            
            result.append("singer:");
            result.append(singer);
            result.append("\n");
            
            result.append("poster:");
            result.append(poster);
            result.append("\n");
            
            // The publication time is kept and printed as the stored string, with no date parsing.
            result.append("publicationTime:");
            result.append(publicationTime);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
        }
        
        return result.toString();
    }
}
