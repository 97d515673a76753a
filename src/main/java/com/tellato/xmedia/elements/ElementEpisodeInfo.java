/*
 * Describes one episode of a series: ids, name, description, duration text and two poster
 * addresses, all strings that start as "". ElementContentInfo keeps these in its episodes list and
 * prints them through toString, which writes one "name:value" line per field.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**剧集分集信息 */
public class ElementEpisodeInfo implements Serializable{

	public static final long serialVersionUID = 5521709843179652418L;
	public String assetId = "";
	public String contentId = "";
	public String name = "";
	public String description = "";
	public String duration = "";//时长
	public String poster = "";
	public String hPosterTV = "";

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("assetId:").append(assetId).append("\n");
		sb.append("contentId:").append(contentId).append("\n");
		sb.append("name:").append(name).append("\n");
		sb.append("description:").append(description).append("\n");
		sb.append("duration:").append(duration).append("\n");
		sb.append("poster:").append(poster).append("\n");
		sb.append("hPosterTV:").append(hPosterTV).append("\n");
		return sb.toString();
	}
}
