/*
 * Carries a user's profile, account values and settings as public strings that start as "".
 * Balance and integral are text, so callers parse them before doing any arithmetic.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * <p/>
 * 用户信息
 */
public class ElementUserInfo implements Serializable {

    public static final long serialVersionUID = 3419756210843317264L;

    /**
     * 用户ID
     */
    public String userid = "";

    /**
     * 用户名
     */
    public String username = "";

    /**
     * 昵称
     */
    public String nickName = "";

    /**
     * 头像地址
     */
    public String avatar = "";

    /**
     * email and phone are plain text, with no format checks in this class.
     */
    public String email = "";

    public String phone = "";

    /**
     * 余额
     */
    public String balance = "";

    /**
     * 积分
     */
    public String integral = "";

    /**
     * 有效套餐
     */
    public String validPackage = "";

    /**
     * 付费计划，JSON文本
     */
    public String payPlan = "";

    /**
     * 家长控制密码
     */
    public String parentControlPin = "";

    /**
     * Writes ten lines in declaration order; parentControlPin is the only field it does not write.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid:").append(userid).append("\n");
        sb.append("username:").append(username).append("\n");
        sb.append("nickName:").append(nickName).append("\n");
        sb.append("avatar:").append(avatar).append("\n");
        sb.append("email:").append(email).append("\n");
        sb.append("phone:").append(phone).append("\n");
        sb.append("balance:").append(balance).append("\n");
        sb.append("integral:").append(integral).append("\n");
        sb.append("validPackage:").append(validPackage).append("\n");
        sb.append("payPlan:").append(payPlan).append("\n");
        return sb.toString();
    }
}
