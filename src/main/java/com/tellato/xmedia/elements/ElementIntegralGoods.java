/*
 * Describes an item that can be bought with points: id, name, poster address and the point price
 * as an int that defaults to 0. toString prints the four fields one per line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**积分商品 */
public class ElementIntegralGoods implements Serializable{

	public static final long serialVersionUID = 3987002634461128417L;
	public String goodsId = "";
	public String name = "";
	public String poster = "";
	public int integral = 0;//兑换所需积分

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("goodsId:").append(goodsId).append("\n");
		sb.append("name:").append(name).append("\n");
		sb.append("poster:").append(poster).append("\n");
		sb.append("integral:").append(integral).append("\n");
		return sb.toString();
	}
}
