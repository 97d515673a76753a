/*
 * Holds one playable stream option: quality name and code, main URL, time-shift and catch-up URLs,
 * unicast and multicast URLs, and DRM and codec strings. ElementProgramPlayUrlInfo keeps a list of
 * these. toString prints most of the fields as "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 播放地址信息
 */
public class ElementPlayInfo implements Serializable {

    public static final long serialVersionUID = 6529956888015993498L;

    /**
     * 码流质量名称
     */
    public String qualityName = "";

    /**
     * 播放url
     */
    public String playUrl = "";


    /**
     * 是否为默认码流
     */
    public boolean isDefault = false;

    /**
     * 时移播放地址
     */
    public String timeShiftUrl = "";

    /**
     * 回看播放地址
     */
    public String catchUpUrl = "";

    /**
     * 码率
     */
    public String qualityCode = "";

    /**
     * signCode is printed by toString; drmAuthUrl and vcodec below are carried but not printed.
     */
    public String signCode = "";

    public String drmAuthUrl = "";

    public String vcodec = "";
    /**
     * unicast:单播地址
     */
    public String unicastPlayUrl="";
    /**
     * multicast:组播地址
     */
    public String multicastPlayUrl="";

    /**
     * Writes the quality, URL, default flag, signCode and the unicast and multicast URLs, one per
     * line.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("qualityName:");
        sb.append(qualityName);
        sb.append("\n");
        sb.append("playUrl:");
        sb.append(playUrl);
        sb.append("\n");
        sb.append("isDefault:");
        sb.append(isDefault);
        sb.append("\n");
        sb.append("timeShiftUrl:");
        sb.append(timeShiftUrl);
        sb.append("\n");
        sb.append("catchUpUrl:");
        sb.append(catchUpUrl);
        sb.append("\n");
        sb.append("qualityCode:");
        sb.append(qualityCode);
        sb.append("\n");
        sb.append("signCode:");
        sb.append(signCode);
        sb.append("\n");
        sb.append("unicastPlayUrl:");
        sb.append(unicastPlayUrl);
        sb.append("\n");
        sb.append("multicastPlayUrl:");
        sb.append(multicastPlayUrl);
        sb.append("\n");
        return sb.toString();
    }
}
