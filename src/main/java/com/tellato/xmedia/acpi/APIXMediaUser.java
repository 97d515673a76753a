package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

/**
 * @ClassName: APIXMediaUser
 * 
 * @Description:用户系统API
 * 
 */
public class APIXMediaUser {
    /**
     * Every method forwards to this requester, created in the constructor, and returns its result
     * unchanged.
     */
    public XMediaUserImp mUserImp = null;

    public APIXMediaUser() {
        mUserImp = new XMediaUserImp();
    }

    /**
     * 添加用户接收地址
     */
    public ReturnDefaultElement addReceiverAddress() {
        // Takes no arguments here; the address data is not supplied through this method.
        return mUserImp.addReceiverAddress();
    }

    /**
     * 绑定第三方账号
     * 
     * @param multiautoid
     *            第三方ID
     * @return
     */
    public ReturnDefaultElement bindWechat(String multiautoid) {
        return mUserImp.bindWechat(multiautoid);
    }

    /**
     * 校验密码是否正确
     * 
     * @param pw
     *            密码【加密后】
     * @return
     */
    public ReturnDefaultElement checkPassword(String pw) {
        // pw must already be encrypted per the doc; this class does no hashing.
        return mUserImp.checkPassword(pw);
    }

    /**
     * 校验验证码
     * 
     * @param code
     * @param phone
     * @param email
     * @return
     */
    public ReturnDefaultElement checkPhoneOrEmailCode(String code,
            String phone, String email) {
        // code, phone and email are forwarded in this order; which of phone or email is used is
        // left to the requester.
        return mUserImp.checkPhoneOrEmailCode(code, phone, email);
    }

    /**
     * 检查用户令牌是否有效
     * 
     * @param userId
     *            用户ID
     * @return
     */
    public ReturnDefaultElement checkUserValid(String userId) {
        return mUserImp.checkUserValid(userId);
    }

    /**
     * 删除用户接收地址
     */
    public ReturnDefaultElement deleteReceiverAddress(String addressId) {
        return mUserImp.deleteReceiverAddress(addressId);
    }

    /**
     * 修改用户接收地址
     */
    public ReturnDefaultElement editReceiverAddress() {
        return mUserImp.editReceiverAddress();
    }

    /**
     * 反馈意见
     * @param content
     * @return
     */
    public ReturnDefaultElement feedBack(String content) {
        return mUserImp.feedBack(content);
    }

    /**
     * 发送手机或邮箱验证码
     * 
     * @param phone
     * @param email
     * @param type
     *            类型 1 注册，2 忘记密码
     * @param portraitId
     * @return
     */
    public ReturnDefaultElement getPhoneOrEmailCode(String phone,
            String email, int type, String portraitId) {
        // type is an int: 1 for register, 2 for forgotten password per the doc.
        return mUserImp.getPhoneOrEmailCode(phone, email, type, portraitId);
    }

    /**
     * 获取配对码
     * 
     * @param sn
     * @return
     */
    public ReturnDefaultElement getPinCode(String sn) {
        return mUserImp.getPinCode(sn);
    }

    /**
     * 微信登录结果获取
     * @param code
     * @return
     */
    public ReturnDefaultElement getWechatLoginResult(String code) {
        return mUserImp.getWechatLoginResult(code);
    }

    /**
     * 微信登录二维码获取
     * @return
     */
    public ReturnDefaultElement getWechatQRCode() {
        return mUserImp.getWechatQRCode();
    }

    /**
     * 用户登录
     * 
     * @param terminalId
     * @param pw
     * @param fromMd5
     * @param appCanal
     * @param subCanal
     * @param sn
     * @return
     */
    public ReturnDefaultElement login(String terminalId, String pw,
            boolean fromMd5, String appCanal, String subCanal, String sn) {
        // pw and the fromMd5 flag are forwarded unchanged; no hashing is done here.
        return mUserImp.login(terminalId, pw, fromMd5, appCanal, subCanal, sn);
    }

    /**
     *  用户登录(WEWATCH项目专用接口)
     *
     * @param terminalId
     * @param pw
     * @param fromMd5
     * @param appCanal
     * @param subCanal
     * @param sn
     * @return
     */
    public ReturnDefaultElement loginWewatch(String terminalId, String pw,
                                   boolean fromMd5, String appCanal, String subCanal, String sn){
        // Delegates to loginWewtach, spelled as in the requester; renaming either side means
        // updating this call.
        return mUserImp.loginWewtach(terminalId, pw, fromMd5, appCanal, subCanal, sn);
    }
    /**
     * 用户登出
     * 
     * @return
     */
    public ReturnDefaultElement logout() {
        return mUserImp.logout();
    }

    /**
     * 业务回传接口
     */
    public ReturnDefaultElement postActivityResult(String data) {
        // data is forwarded as one string; no parsing happens here.
        return mUserImp.postActivityResult(data);
    }

    /**
     * 修改未成年人模式的锁定状态
     */
    public ReturnDefaultElement postParentLockStatus(int status) {
        // status is an int and is forwarded without a range check.
        return mUserImp.postParentLockStatus(status);
    }

    /**
     * 用户手机登录接口
     * 
     * @return
     */
    public ReturnDefaultElement postPhoneLoginResult(String tvNumber) {
        return mUserImp.postPhoneLoginResult(tvNumber);
    }

    /**
     * 电视登录账号密码
     * 
     * @param mac
     * @param password
     * @return
     */
    public ReturnDefaultElement postTvLogin(String mac, String password) {
        // mac and password are forwarded in this order; postTvMacLogin sends the mac alone.
        return mUserImp.postTvLogin(mac, password);
    }

    /**
     * 电视Mac登录
     * 
     * @param mac
     * @return
     */
    public ReturnDefaultElement postTvMacLogin(String mac) {
        return mUserImp.postTvMacLogin(mac);
    }

    /**
     * 查询用户信息
     * 
     * @return
     */
    public ReturnDefaultElement queryUserInfo() {
        return mUserImp.queryUserInfo();
    }

    /**
     * 更新Token
     * 
     * @return
     */
    public ReturnDefaultElement refreshToken(String account) {
        return mUserImp.refreshToken(account);
    }

    /**
     * 注册
     * 
     * @param appCanal
     * @param subCanal
     * @param terminalBrand
     * @param terminalId
     * @param terminalModel
     * @param terminalPort
     * @param terminalType
     * @param sn
     * @param pw
     * @param phone
     * @param email
     * @return
     */
    public ReturnDefaultElement register(String appCanal, String subCanal,
            String terminalBrand, String terminalId, String terminalModel,
            String terminalPort, String terminalType, String sn, String pw,
            String phone, String email) {
        // Eleven strings are passed by position. The order must match the requester exactly,
        // because a swap such as sn and pw still compiles.
        return mUserImp.register(appCanal, subCanal, terminalBrand, terminalId,
                terminalModel, terminalPort, terminalType, sn, pw, phone, email);
    }

    /**
     * 解除绑定第三方账号
     * 
     * @param multiautoid
     * @return
     */
    public ReturnDefaultElement unBindWechat(String multiautoid) {
        return mUserImp.unBindWechat(multiautoid);
    }

    /**
     * 更新用户信息
     * 
     * @param sex
     * @param pw
     * @param oldpw
     * @param age
     * @param nickName
     * @param phone
     * @param email
     * @param address
     * @return
     */
    public ReturnDefaultElement update(String sex, String pw, String oldpw,
                                       int age, String nickName, String phone, String email, String address) {
        // age is the only int; oldpw and pw are forwarded as given, with no comparison or hashing
        // here.
        return mUserImp.update(sex, pw, oldpw, age, nickName, phone, email, address);
    }

    /**
     * 改变手机或邮箱
     * 
     * @param code
     * @param nickname
     * @return
     */
    public ReturnDefaultElement updatePhoneOrEmail(String code,
            String nickname) {
        // Forwards code and nickname in this order, as the signature declares.
        return mUserImp.updatePhoneOrEmail(code, nickname);
    }

    /**
     * 更新手机或邮箱的密码
     * 
     * @param code
     * @param phone
     * @param email
     * @param password
     * @return
     */
    public ReturnDefaultElement updatePswByPhoneOrEmail(String code,
            String phone, String email, String password) {
        // The password is forwarded as given, together with whichever of phone or email the caller
        // fills.
        return mUserImp.updatePswByPhoneOrEmail(code, phone, email, password);
    }
    
    /**
     * 用户头像更新
     */
    public ReturnDefaultElement updateUserIcon(String filePath){
        // Takes a file path like uploadPoster, but calls a separate requester method.
        return mUserImp.updateUserIcon(filePath);
    }

    /**
     * 上传用户头像
     * @return ReturnDefaultElement
     */
    public ReturnDefaultElement uploadPoster(String filePath) {
        return mUserImp.uploadPoster(filePath);
    }
}
