/*
 * Describes one administrative area by its id, name, phone area code, parent id, area code and
 * area name, and prints all six as label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**行政区域信息 */
public class ElementAreaInfo implements Serializable{

	public static final long serialVersionUID = -2365286278833683686L;
	public String	id = "";
	public String	name = "";
	public String	phoneAreaCode = "";
	
	public String	parentId = "";
	public String	areaCode = "";
	public String	areaName = "";
	
	@Override
	public String toString(){
		
		// No field is skipped, so an unset field still produces its label with an empty value, for
		// example a line reading parentId: alone.
		StringBuffer _out = new StringBuffer();
		
		_out.append("id:").append(this.id).append("\n");
		_out.append("name:").append(this.name).append("\n");
		_out.append("phoneAreaCode:").append(this.phoneAreaCode).append("\n");
		_out.append("parentId:").append(this.parentId).append("\n");
		_out.append("areaCode:").append(this.areaCode).append("\n");
		_out.append("areaName:").append(this.areaName).append("\n");
		
		return _out.toString();
	}
}
