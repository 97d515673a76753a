/*
 * Holds the report cycles for the DMS server as six ints that start at 0, so an unfilled field
 * looks the same as a zero sent by the server. toString prints each field as a "name:value" line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**DMS上报周期 */
public class ElementCycleTimeInfo implements Serializable{

	public static final long serialVersionUID = 7702651286149331020L;
	public int vodEventCycle = 0;
	public int liveEventCycle = 0;
	public int bufferEventCycle = 0;
	public int maxBufferCount = 0;
	public int errorEventCycle = 0;
	public int qualityEventCycle = 0;

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("vodEventCycle:").append(vodEventCycle).append("\n");
		sb.append("liveEventCycle:").append(liveEventCycle).append("\n");
		sb.append("bufferEventCycle:").append(bufferEventCycle).append("\n");
		sb.append("maxBufferCount:").append(maxBufferCount).append("\n");
		sb.append("errorEventCycle:").append(errorEventCycle).append("\n");
		sb.append("qualityEventCycle:").append(qualityEventCycle).append("\n");
		return sb.toString();
	}
}
