/*
 * Wraps a music response: a result code and description, a page count, a single song id and play
 * address, and optional lists of menus, categories, singers, albums and songs. toString always
 * prints the code and description, but prints musicId, playUrl and pageCount only when they differ
 * from their defaults, then each non-null list in a fixed order. It calls Android's TextUtils, so
 * toString needs the Android runtime or a stub of that class.
 */
package com.tellato.xmedia.elements.extend;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnMusicElement implements Serializable{

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 5250203368531970501L;

    /**
     * 结果码
     */
    public int resultCode = -1;
    /**
     * 结果描述
     */
    public String description = "";
    /**
     * 总页数
     */
    public int pageCount = 0;
    /**
     * 单曲ID
     */
    public int musicId = 0;
    /**
     * 播放地址(音频)
     */
    public String playUrl = "";
    /**
     * 栏目
     */
    public ArrayList<ElementMusicMenuInfo> menus = null;
    /**
     * 数据列表:分类
     */
    public ArrayList<ElementMusicCategoryInfo> categorys = null;
    /**
     * 数据列表:歌手
     */
    public ArrayList<ElementMusicSingerInfo> singers = null;
    /**
     * 数据列表:专辑
     */
    public ArrayList<ElementMusicAlbumInfo> albums = null;
    /**
     * 数据列表:歌曲
     */
    public ArrayList<ElementMusicInfo> musics = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("resultCode:");
            result.append(resultCode);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
        }
        
        // A musicId of 0 is treated as unset and omitted, so an id of 0 never appears in the text.
        if (musicId != 0) {
            result.append("musicId:");
            result.append(musicId);
            result.append("\n");
        }
        
        // TextUtils.isEmpty is true for both null and "", so either value skips the line, and a
        // null playUrl never prints as 'null'.
        if (!TextUtils.isEmpty(playUrl)) {
            result.append("playUrl:");
            result.append(playUrl);
            result.append("\n");
        }
        
        // Printed after playUrl even though declared before it. A pageCount of 3 adds
        // 'pageCount:3', while 0 adds nothing.
        if (pageCount != 0) {
            result.append("pageCount:");
            result.append(pageCount);
            result.append("\n");
        }
        
        // Lists print in the order menus, categories, singers, albums, songs. None carries a
        // prefix, and a null or empty list adds nothing.
        if (menus != null) {
            for (ElementMusicMenuInfo e : menus) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (categorys != null) {
            for (ElementMusicCategoryInfo e : categorys) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (singers != null) {
            for (ElementMusicSingerInfo e : singers) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (albums != null) {
            for (ElementMusicAlbumInfo e : albums) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (musics != null) {
            for (ElementMusicInfo e : musics) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        return result.toString();
    }
}
