/*
 * Holds one ad's ids, sign, adsense and list of material entries, and renders the ids and
 * materials as text.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**获取广告元素类 */
public class ElementADInfo implements Serializable{

	public static final long serialVersionUID = 6097338452049125445L;
	public String		sign = "";
	public String		adId = "";
	public String		adsense = "";
	public String		scheduleId = "";
	public ArrayList<ElementMaterialsInfo>	materials = null;
	
	@Override
	public String toString(){
		// Null or empty adId and scheduleId are skipped by TextUtils.isEmpty, sign and adsense are
		// never printed, and materials prints through ArrayList.toString as a bracketed,
		// comma-separated list.
		StringBuffer _out = new StringBuffer();
		
		if(!TextUtils.isEmpty(this.adId)){
			_out.append("adId:").append(this.adId).append("\n");
		}
		if(!TextUtils.isEmpty(this.scheduleId)){
			_out.append("scheduleId:").append(this.scheduleId).append("\n");
		}
		if(this.materials != null){
			_out.append("adContents:").append(this.materials.toString()).append("\n");
		}
		
		return _out.toString();
	}
}
