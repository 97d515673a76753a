/*
 * Carries a content id and type, two poster strings and a related name, all empty by default, and
 * prints the five as "name:value" lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 跳转播放信息
 */
public class ElementShortVideoRelatedInfo implements Serializable {
    /**
     * String: 内容id
     */
    public String contentId = "";

    /**
     * String: 内容类型
     */
    public String type = "";

    /**
     * 海报图
     */
    public String poster = "";

    /**
     * 竖版海报图
     */
    public String vposter = "";

    /**
     * 相关视频名称
     */
    public String relateName = "";

    public ElementShortVideoRelatedInfo() {
    }

    /**
     * 结构内容描述
     */
    @Override
    public String toString() {
        // With every field left empty, the output is five bare labels:
        // "contentId:\ntype:\nposter:\nvposter:\nrelateName:\n".
        StringBuffer sb = new StringBuffer();

        sb.append("contentId:");
        sb.append(contentId);
        sb.append("\n");
        sb.append("type:");
        sb.append(type);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("vposter:");
        sb.append(vposter);
        sb.append("\n");
        sb.append("relateName:");
        sb.append(relateName);
        sb.append("\n");

        return sb.toString();
    }

    /**
     * Pinned so that stored instances keep deserializing after recompiles.
     */
    public static final long serialVersionUID = -4657218841865465700L;
}
