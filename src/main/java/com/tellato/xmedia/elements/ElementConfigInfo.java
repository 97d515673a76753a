/*
 * Carries the system configuration as public fields: two int preview lengths, time and duration
 * values held as text, logo addresses and the about-screen contact text. Callers read and write
 * the fields directly, and toString lists eight of them as "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**系统配置信息 */
public class ElementConfigInfo implements Serializable{

	public static final long serialVersionUID = -3590412688017462215L;
	public int pLiveDuration = 0;//直播预览时长
	public int pVodDuration = 0;//点播预览时长
	public String LPStartTime = "";
	public String LPEndTime = "";
	/**
	 * Minutes as text, e.g. "30".
	 */
	public String DPDuration = "";
	public String StandbyDuration = "";//待机时长
	public String en_logo = "";//英文logo地址
	public String zh_logo = "";//中文logo地址

	/**
	 * Covers only the fields declared above it, so phoneNo and description do not appear in the
	 * output.
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("pLiveDuration:").append(pLiveDuration).append("\n");
		sb.append("pVodDuration:").append(pVodDuration).append("\n");
		sb.append("LPStartTime:").append(LPStartTime).append("\n");
		sb.append("LPEndTime:").append(LPEndTime).append("\n");
		sb.append("DPDuration:").append(DPDuration).append("\n");
		sb.append("StandbyDuration:").append(StandbyDuration).append("\n");
		sb.append("en_logo:").append(en_logo).append("\n");
		sb.append("zh_logo:").append(zh_logo).append("\n");
		return sb.toString();
	}

	/** The operator's service phone and its introduction, shown on the about screen. */
	public String phoneNo = "";
	public String description = "";
}
