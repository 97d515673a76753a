/*
 * Holds one song: a numeric id, name, album name, singer, poster, audio and video play addresses,
 * heat, lyric flag, rank fields and status. Numbers are ints defaulting to 0 and strings default
 * to empty. toString prints each field as a 'name:value' line, and ReturnMusicElement appends
 * these blocks for its song list.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;

public class ElementMusicInfo implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 4490520972271044126L;

    /**
     * 单曲ID
     */
    public int musicId = 0;
    /**
     * 单曲标题
     */
    public String musicName = "";
    /**
     * 专辑标题
     */
    public String albumName = "";
    /**
     * 歌手
     */
    public String singer = "";
    /**
     * 封面图片
     */
    public String poster = "";
    /**
     * 播放地址(音频)
     */
    public String palyUrl = "";
    /**
     * 播放地址(MV)
     */
    public String mvUrl = "";
    /**
     * 热度
     */
    public int hot = 0;
    /**
     * 是否有歌词
     */
    public int lyric = 0;
    /**
     * 所属排行榜ID
     */
    public int rankId = 0;
    /**
     * 所属排行榜名
     */
    public int rankName = 0;
    /**
     * 状态
     */
    public int status = 0;
    
    /**
     * The print order differs from the declaration order: mvUrl is written after rankName, near
     * the end, so readers of this text should not assume declaration order.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("musicId:");
            result.append(musicId);
            result.append("\n");
            
            result.append("musicName:");
            result.append(musicName);
            result.append("\n");
            
            result.append("albumName:");
            result.append(albumName);
            result.append("\n");
            
            result.append("singer:");
            result.append(singer);
            result.append("\n");
            
            result.append("poster:");
            result.append(poster);
            result.append("\n");
            
            // The field name palyUrl is also the printed label. Renaming it changes this text, and
            // previously serialized values would no longer load into the renamed field.
            result.append("palyUrl:");
            result.append(palyUrl);
            result.append("\n");
            
            result.append("hot:");
            result.append(hot);
            result.append("\n");
            
            // lyric is printed as its raw number, for example 'lyric:1', with no boolean
            // conversion.
            result.append("lyric:");
            result.append(lyric);
            result.append("\n");
            
            result.append("rankId:");
            result.append(rankId);
            result.append("\n");
            
            result.append("rankName:");
            result.append(rankName);
            result.append("\n");
            
            result.append("mvUrl:");
            result.append(mvUrl);
            result.append("\n");
            
            result.append("status:");
            result.append(status);
            result.append("\n");
        }
        
        return result.toString();
    }
}
