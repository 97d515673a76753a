/*
 * Wraps the reply to an app upgrade check: a result code, its description and the list of versions
 * offered, which stays null when the reply has none.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnAppUpgradeElement implements Serializable{

	public static final long serialVersionUID = 6205813577409816247L;

	/**
	 * Stays -1 until set, and toString prints it whatever its value.
	 */
	public int resultCode = -1;
	public String description = "";//结果描述
	public ArrayList<ElementAppUpgradeInfo> allVersion = null;//可升级版本

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		// A null list prints nothing. Each entry gets its own line.
		if(allVersion != null) {
			for(final ElementAppUpgradeInfo p : allVersion) {
				sb.append("allVersion:").append(p.toString()).append("\n");
			}
		}
		return sb.toString();
	}
}
