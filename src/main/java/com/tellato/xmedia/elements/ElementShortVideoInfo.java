/*
 * Holds one short video's id, name, poster, description and its counters for duration, praise,
 * plays and shares, and prints each as a "name:value" line in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 单个短视频对象
 *
 */
public class ElementShortVideoInfo implements Serializable {
    /**
     * String：视频id
     */
    public String videoId = "";
    /**
     * String：视频名称
     */
    public String videoName = "";
    /**
     * int：视频时长
     */
    public int duration = 0;
    /**
     * String：视频海报地址
     */
    public String poster = "";
    /**
     * 详情
     */
    public String description = "";
    /**
     * int：点赞数
     */
    public int praiseCount = 0;
    /**
     * String：是否点赞
     */
    public String isPraise = "";
    /**
     * 播放数
     */
    public int playCount = 0;
    /**
     * 分享数
     */
    public int shareCount = 0;

    public ElementShortVideoInfo() {

    }

    /**
     * 结构内容描述
     */
    @Override
    public String toString() {
        // Counters are ints that start at 0 and print in decimal. isPraise is a string, so it
        // prints exactly as the caller stored it and is empty by default.
        StringBuffer sb = new StringBuffer();
        sb.append("videoId:");
        sb.append(videoId);
        sb.append("\n");
        sb.append("videoName:");
        sb.append(videoName);
        sb.append("\n");
        sb.append("duration:");
        sb.append(duration);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        sb.append("praiseCount:");
        sb.append(praiseCount);
        sb.append("\n");
        sb.append("isPraise:");
        sb.append(isPraise);
        sb.append("\n");
        sb.append("playCount:");
        sb.append(playCount);
        sb.append("\n");
        sb.append("shareCount:");
        sb.append(shareCount);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Pinned so serialized videos stay readable across recompiles; a new value makes older data
     * fail with InvalidClassException.
     */
    public static final long serialVersionUID = 495240462897520954L;
}
