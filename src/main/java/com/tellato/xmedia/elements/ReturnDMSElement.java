package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * Reply of the DMS report server. Only the player_cycle_time event carries cycleTime.
 */
public class ReturnDMSElement implements Serializable{

	public static final long serialVersionUID = 3321806402197731165L;

	public int resultCode = -1;
	public String description = "";//结果描述
	public ElementCycleTimeInfo cycleTime = null;//上报周期

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		if(cycleTime != null) {
			sb.append("cycleTime:").append(cycleTime.toString()).append("\n");
		}
		return sb.toString();
	}
}
