/*
 * Holds one purchasable product: identity, pricing, billing cycle, validity times in local and UTC
 * form, and entitlement flags stored as strings. It can also hold an optional parent product, a
 * list of packages and a list of payment gateways, each with its own price and currency. toString
 * prints the scalar fields first, then recurses into the parent, the gateways and the packages.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p/>
 * 产品信息
 */
public class ElementProductInfo implements Serializable {

    /**
     * Fixed serialization identifier for products; changing it stops earlier serialized products
     * from being read.
     */
    public static final long serialVersionUID = 8274780407969572806L;

    /**
     * 产品编码
     */
    public String productId = "";

    /**
     * 产品名称
     */
    public String productName = "";

    /**
     * 产品代码
     */
    public String productCode = "";

    /**
     * 产品类型
     */
    public String productType = "";

    /**
     * 父产品
     */
    public ElementProductInfo parent = null;

    /**
     * 套餐集合
     */
    public ArrayList<ElementPackageInfo> packages = null;

    /**
     * 货币
     */
    public String currency = "";

    /**
     * 折扣价格
     */
    public String discountPrice = "";

    /**
     * 价格
     */
    public double price = 0.0;

    /**
     * 周期
     */
    public String cycle = "";

    /**
     * 外部代码
     */
    public String externalCode = "";

    /**
     * 周期单位
     */
    public String cycleUnit = "";

    /**
     * 购买费用
     */
    public double fee = 0.0;

    /**
     * 图标地址
     */
    public String icon = "";

    /**
     * 海报地址
     */
    public String poster = "";

    /**
     * 竖版海报
     */
    public String vPoster = "";

    /**
     * 购买类型
     */
    public String purchaseType = "";

    /**
     * 有效时间
     */
    public String effectiveTime = "";

    /**
     * 过期时间
     */
    public String expiredTime = "";

    /**
     * 开始时间
     */
    public String startTime = "";

    /**
     * 有效时间,UTC格式
     */
    public String effectiveTimeUTC = "";

    /**
     * 过期时间,UTC格式
     */
    public String expiredTimeUTC = "";

    /**
     * 开始时间,UTC格式
     */
    public String startTimeUTC = "";

    /**
     * 描述
     */
    public String description = "";

    /**
     * 支付方式
     */
    public String payType = "";

    /**
     * 支付计划
     */
    public String payplan = "";

    /**
     * 权重
     */
    public int weight = -1;

    /**
     * 单位
     */
    public String unit = "";

    /**
     * 可观看次数
     */
    public String watchCount = "";

    /**
     * 是否为包月
     */
    public String isMonthFee = "";

    /**
     * 是否为HD画质
     */
    public String isHD = "";

    /**
     * 是否可观看电视
     */
    public String isWatchTV = "";

    /**
     * 是否可观看直播
     */
    public String isLiveTV = "";

    /**
     * 是否可观看体育频道
     */
    public String isSportChannel = "";

    /**
     * 是否可回看
     */
    public String isCatchUP = "";

    /**
     * 是否已购买
     */
    public String isBuy = "";

    /**
     * 计费方式
     */
    public String tariff = "";

    /**
     * 是否为永久性产品
     */
    public String isPermanent = "N";

    /**
     * 支付网关集合
     */
    public ArrayList<PayGatewaysInfo> payGateways = null;


    /**
     * One payment gateway entry for a product, holding its own price and currency, which may
     * differ from the product's price.
     */
    public static class PayGatewaysInfo implements Serializable {
        public static final long serialVersionUID = 8274780407969572806L;

        /**
         * 网关code
         */
        public String gatewayCode = "";

        /**
         * 网关图标
         */
        public String icon = "";

        /**
         * 网关价格
         */
        public double price = 0.0;

        /**
         * 货币
         */
        public String currency = "";

        /**
         * 外部系统id
         */
        public String externalCode = "";

        /**
         * Writes the five gateway fields as "name:value" lines.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("gatewayCode:");
            sb.append(gatewayCode);
            sb.append("\n");
            sb.append("icon:");
            sb.append(icon);
            sb.append("\n");
            sb.append("price:");
            sb.append(price);
            sb.append("\n");
            sb.append("currency:");
            sb.append(currency);
            sb.append("\n");
            sb.append("externalCode:");
            sb.append(externalCode);
            sb.append("\n");
            return sb.toString();
        }
    }

    /**
     * Prints most scalar fields in a fixed order that differs from declaration order; productCode,
     * vPoster, effectiveTimeUTC and payplan are not printed.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("productId:");
        sb.append(productId);
        sb.append("\n");
        sb.append("productName:");
        sb.append(productName);
        sb.append("\n");
        sb.append("startTime:");
        sb.append(startTime);
        sb.append("\n");
        sb.append("expiredTime:");
        sb.append(expiredTime);
        sb.append("\n");
        sb.append("startTimeUTC:");
        sb.append(startTimeUTC);
        sb.append("\n");
        sb.append("expiredTimeUTC:");
        sb.append(expiredTimeUTC);
        sb.append("\n");
        sb.append("currency:");
        sb.append(currency);
        sb.append("\n");
        sb.append("discountPrice:");
        sb.append(discountPrice);
        sb.append("\n");
        sb.append("price:");
        // price and fee are doubles, printed in Double.toString form (0.0 by default);
        // discountPrice is a string printed as stored.
        sb.append(price);
        sb.append("\n");

        sb.append("cycle:");
        sb.append(cycle);
        sb.append("\n");
        sb.append("externalCode:");
        sb.append(externalCode);
        sb.append("\n");
        sb.append("cycleUnit:");
        sb.append(cycleUnit);
        sb.append("\n");
        sb.append("fee:");
        sb.append(fee);
        sb.append("\n");
        sb.append("icon:");
        sb.append(icon);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("purchaseType:");
        sb.append(purchaseType);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        sb.append("payType:");
        sb.append(payType);
        sb.append("\n");
        sb.append("weight:");
        sb.append(weight);
        sb.append("\n");
        sb.append("unit:");
        sb.append(unit);
        sb.append("\n");
        sb.append("productType:");
        sb.append(productType);
        sb.append("\n");
        sb.append("effectiveTime:");
        sb.append(effectiveTime);
        sb.append("\n");
        sb.append("isMonthFee:");
        sb.append(isMonthFee);
        sb.append("\n");
        sb.append("isHD:");
        sb.append(isHD);
        sb.append("\n");
        sb.append("watchCount:");
        sb.append(watchCount);
        sb.append("\n");
        sb.append("isWatchTV:");
        sb.append(isWatchTV);
        sb.append("\n");
        sb.append("isLiveTV:");
        sb.append(isLiveTV);
        sb.append("\n");
        sb.append("isSportChannel:");
        sb.append(isSportChannel);
        sb.append("\n");
        sb.append("isCatchUP:");
        sb.append(isCatchUP);
        sb.append("\n");
        sb.append("isBuy:");
        sb.append(isBuy);
        sb.append("\n");
        sb.append("tariff:");
        sb.append(tariff);
        sb.append("\n");
        sb.append("isPermanent:");
        sb.append(isPermanent);
        sb.append("\n");
        // Recurses into the parent's full dump, which in turn prints its own parent, so a chain of
        // three products prints all three under nested "parent:" labels.
        if (parent != null) {
            sb.append("parent:");
            sb.append(parent.toString());
            sb.append("\n");
        }

        // Gateways are printed before packages; each section is skipped when its list was never
        // assigned.
        if (payGateways != null) {
            for (PayGatewaysInfo p : payGateways) {
                sb.append("PayGatewaysInfo:");
                sb.append(p.toString());
                sb.append("\n");
            }
        }

        if (packages != null) {
            for (ElementPackageInfo e : packages) {
                sb.append("package:");
                sb.append(e.toString());
                sb.append("\n");
            }
        }

        return sb.toString();
    }
}
