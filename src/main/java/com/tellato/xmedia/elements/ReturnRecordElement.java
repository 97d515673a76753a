/*
 * Wraps a paged list of record entries with the call's result code and description, and toString
 * prints them line by line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnRecordElement implements Serializable{

	public static final long serialVersionUID = -5862729195656354898L;
	
	public ArrayList<ElementRecordInfo> contents = null;
	
	public int resultCode = -1;
	public String description = "";//结果描述
	public int pageCount = -1;//总页数
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		if(pageCount != -1){
			sb.append("pageCount:").append(pageCount).append("\n");
		}
		if(contents != null) {
			// Records are printed with no label, one per line, each through its own toString.
			for(final ElementRecordInfo p : contents) {
				sb.append(p.toString()).append("\n");
			}
		}
		
		return sb.toString();		
	}
}
