/*
 * Records one points order: its id, the goods name, the points it took as an int that starts at 0,
 * and the creation time as text. toString lists all four fields, one per line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**积分订单 */
public class ElementIntegralOrder implements Serializable{

	public static final long serialVersionUID = -2710954802277853311L;
	public String orderId = "";
	public String goodsName = "";
	public int integral = 0;
	public String createTime = "";

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("orderId:").append(orderId).append("\n");
		sb.append("goodsName:").append(goodsName).append("\n");
		sb.append("integral:").append(integral).append("\n");
		sb.append("createTime:").append(createTime).append("\n");
		return sb.toString();
	}
}
