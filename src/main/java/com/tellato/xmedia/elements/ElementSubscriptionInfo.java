/*
 * Pairs a product object with a ProductTimeInfo that holds the order's timestamps, order number,
 * payment method and permanence flag; toString joins whichever of the two is present.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 套餐
 */
public class ElementSubscriptionInfo implements Serializable {
	public ElementProductInfo  product = null; //套餐详细信息
	public ProductTimeInfo productTime = null; //套餐时间信息
	
	public ElementSubscriptionInfo() {
	}

	public static class ProductTimeInfo implements Serializable {
		public String orderedTime = ""; //订购时间
		public String expiredTime = ""; //失效时间
		public String effectiveTime = ""; //生效时间
		/**
		 * The UTC fields parallel the three local times above and are all strings, so no
		 * conversion between them happens here.
		 */
		public String orderedTimeUTC = "";
		public String expiredTimeUTC = "";
		public String effectiveTimeUTC = "";
		public String orderNo = "";// 订单编号
		public String paymentMethod = "";//支付方式
		public String isPermanent = "";//是否永久套餐
		
		public ProductTimeInfo() {
		}
		
		@Override
		public String toString() {
			// Prints ordered, effective and then expired time, an order that differs from
			// declaration, then the UTC trio in the same order, then order number, payment method
			// and permanence.
			StringBuffer sb = new StringBuffer();
			sb.append("orderedTime:");
			sb.append(orderedTime);
			sb.append("\n");
			sb.append("effectiveTime:");
			sb.append(effectiveTime);
			sb.append("\n");
			sb.append("expiredTime:");
			sb.append(expiredTime);
			sb.append("\n");
			sb.append("orderedTimeUTC:");
			sb.append(orderedTimeUTC);
			sb.append("\n");
			sb.append("effectiveTimeUTC:");
			sb.append(effectiveTimeUTC);
			sb.append("\n");
			sb.append("expiredTimeUTC:");
			sb.append(expiredTimeUTC);
			sb.append("\n");
			sb.append("orderNo:");
			sb.append(orderNo);
			sb.append("\n");
			sb.append("paymentMethod:");
			sb.append(paymentMethod);
			sb.append("\n");
			sb.append("isPermanent:");
			sb.append(isPermanent);
			sb.append("\n");
			return sb.toString();
		}

		public static final long serialVersionUID = 8274780407956272806L;
	}
	
	
	/**
     * 信息结构描述
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Each part is skipped when null, so with both null the result is an empty string. The
        // productTime label follows the product's text directly, with no separator added here.
        if (product != null) {
        	buffer.append("product:");
        	buffer.append(product.toString());
		}
        if (productTime != null) {
        	buffer.append("productTime:");
        	buffer.append(productTime.toString());
		}
        return buffer.toString();
    }

    public static final long serialVersionUID = -551422052809018391L;
}
