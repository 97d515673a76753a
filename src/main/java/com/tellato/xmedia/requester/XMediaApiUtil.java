/*
 * Builds the addresses of a remote backend's endpoints and keeps a set of client and device
 * settings as static strings shared by the whole process. Each address method calls
 * StringUtils.getBaseUrl() on every call and appends a relative path, so a change to the base URL
 * shows up on the next call and nothing is cached here. Most paths are fixed. A few insert a value
 * passed by the caller, and three methods choose the path from an integer type code defined by the
 * constant groups at the top. The settings fields are written through setters or directly, and
 * callers elsewhere read them back; no address method here reads them.
 */
package com.tellato.xmedia.requester;

import common.util.text.format.StringUtils;

/**
 * Every member is static, so the class works as a shared registry rather than an object with
 * per-instance state. Each string field keeps the value last written for as long as the class
 * stays loaded. A reader that runs before any setter sees the declared default, which is the empty
 * string for every field except sLauncher.
 */
public class XMediaApiUtil {

    /**
     * Type codes passed to getUserAPIAddress, numbered 0 to 12 with no gaps; that switch also
     * accepts 13, which has no constant here. The parameter is a plain int, so a code from another
     * group is accepted too: PRODUCT_TYPE_CAN_ORDER (1) passed to getUserAPIAddress selects the
     * login path, exactly as USER_TYPE_LOGIN does.
     */
    public final static int USER_TYPE_REGISTER = 0;
    /**
     * Selects the same path, boapi/v1/auth/login, that getUserLoginAPIAddress returns, so the two
     * routes produce identical strings. Changing the path in one place leaves the other unchanged.
     */
    public final static int USER_TYPE_LOGIN = 1;
    public final static int USER_TYPE_LOGOUT = 2;
    public final static int USER_TYPE_QUERY = 3;
    public final static int USER_TYPE_UPDATE = 4;
    public final static int USER_TYPE_UPDATE_PSW = 5;
    public final static int USER_TYPE_GET_CODE = 6;
    public final static int USER_TYPE_CHECK_CODE = 7;
    public final static int USER_TYPE_CHECK_PSW = 8;
    public final static int USER_TYPE_WECHAT_LOGIN = 9;
    public final static int USER_TYPE_WECHAT_LOGIN_REL = 10;
    public final static int USER_TYPE_UPDATE_ICON = 11;
    /**
     * The highest named user code. getUserAPIAddress lists its case before the cases for 9 to 11,
     * but switch cases match by value, so their order has no effect on the result.
     */
    public final static int USER_TYPE_PIN_CODE = 12;

    /**
     * Type codes for getProductAPIAddress, 0 to 4. Any other value makes that method return the
     * empty string. The three constant groups each start again at 0, so a bare number does not
     * show which group it came from.
     */
    public final static int PRODUCT_TYPE_ORDER = 0;
    public final static int PRODUCT_TYPE_CAN_ORDER = 1;
    public final static int PRODUCT_TYPE_ALREADY_ORDER = 2;
    public final static int PRODUCT_TYPE_VALID_ORDER = 3;
    public final static int PRODUCT_TYPE_VOD_ORDER = 4;

    /**
     * Type codes for getReceiverAPIAddress, 0 to 3, mapped in order to add, edit, del and list
     * under boapi/v1/member/address. A value outside this range yields the empty string there.
     */
    public final static int RECEIVER_TYPE_ADD = 0;
    public final static int RECEIVER_TYPE_EDIT = 1;
    public final static int RECEIVER_TYPE_DELETE = 2;
    public final static int RECEIVER_TYPE_QUERY = 3;

    /**
     * Client identity and settings shared across the process. The fields are public, so code can
     * assign them directly and skip the setters. Nothing in this class validates, trims or copies
     * what is stored; a setter keeps exactly the reference it receives.
     */
    public static String sApiId = "";
    public static String sApiKey = "";
    public static String sDeviceModel = "";
    public static String sDeviceMac = "";
    public static String sDeviceType = "";
    public static String sTenantCode = "";
    /**
     * The only field with a non-empty default, "Y". getLanucher returns it unchanged until
     * setLanucher replaces it.
     */
    public static String sLauncher = "Y";
    public static String sAppVersion = "";
    /**
     * The accessors for this field are getLanaguage and setLanguage, whose spellings differ from
     * each other, so searching for one name does not find the other.
     */
    public static String sLanaguage = "";
    public static String sAreaCode = "";
    /**
     * Holds the token last passed to setUserToken. It starts empty, and no address method in this
     * class adds it to the URL it builds.
     */
    public static String sUserToken = "";

    /**
     * Address methods follow one pattern: the base URL from StringUtils.getBaseUrl() followed by a
     * path with no leading slash. The joined URL is well formed only when the base URL ends with a
     * separator. Because the base is fetched on each call, a result that a caller keeps would
     * still hold the old base after the base URL changes.
     */
    public static String getGroupLabelsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/groupLabel/list";
    }

    public static String getHotLabelsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/groupLabel/hot";
    }

    /**
     * getSpecialListAPIAddress and getSpecialHotListAPIAddress share the boapi/v1/special prefix
     * and differ only in their last segment, list or hotlist. getSpecialDetailAPIAddress below
     * adds detail under the same prefix.
     */
    public static String getSpecialListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/special/list";
    }

    public static String getSpecialHotListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/special/hotlist";
    }

	public static String getContentDetailAPIAddress(){
        return StringUtils.getBaseUrl() + "boapi/v1/content/detail";
    }

    public static String getMenuClickRecordAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/menu/click/record";
    }

    public static String getSpecialDetailAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/special/detail";
    }

    public static String getFilterGroupAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/filter/group";
    }

    public static String getFilterContentsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/filter/content";
    }

    public static String getSMSShowAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/sms/show";
    }

    public static String getRecommendByPositionIDAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/recommend/content";
    }

    public static String getRecommendSimilarAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/recommend/related";
    }

    public static String getRateAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/content/rate";
    }

    /**
     * Returns the same string as getUserAPIAddress(USER_TYPE_LOGIN). Both build the path from
     * their own literal, so a change must be made in both to keep them in step.
     */
    public static String getUserLoginAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/auth/login";
    }

    /**
     * The three upgrade addresses share the boapi/v1/upgrade prefix and end in versions, download
     * and log. Each one is built independently, so changing the prefix means editing all three.
     */
    public static String getAppUpgradeCheckAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/upgrade/versions";
    }
    public static String getAppUpgradeDownloadUrlAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/upgrade/download";
    }
    public static String getAppUpgradePostStatusAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/upgrade/log";
    }
	


    public static String getHelpLinksAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/sys/help";
    }
    public static String getTipsAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/sys/tips";
    }

    /**
     * The play-record addresses use the boapi/v1/play prefix, while the playlist addresses that
     * follow use boapi/v1/playlist. The two groups differ only in that segment, so check it when
     * editing either set.
     */
    public static String getPlayRecordListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/play/list";
    }

    public static String getPlayRecordDelAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/play/delete";
    }

    public static String getPlayRecordAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/play/record";
    }

    public static String getPlayListContentAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/playlist/list";
    }

    public static String getPlayListRecordAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/playlist/record";
    }

    public static String getPlayListReserveTimeAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/playlist/reserve";
    }

    public static String getIsPlaylistReservationAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/playlist/reservation";
    }

    /**
     * Returns base + "boapi/v1/startup/animation". It depends on nothing but the base URL, so it
     * gives a usable address even before any identity field has been set.
     */
    public static String getStartAnnimationAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/startup/animation";
    }

    public static String getRandomeContentListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/content/list/new";
    }

    public static String getCategoryListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/content/category";
    }

    public static String getCategoryContentListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/content/list";
    }

    public static String getChannelNpvrAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/npvr";
    }

    public static String getChannelNpvrsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/npvr/list";
    }

    /**
     * Note that getBindDeviceCheckAPIAddress further down uses boapi/v1/device/checkbinding. This
     * one appends /phone to that path, so the two return different addresses that share a prefix.
     */
    public static String getIsBindPhoneAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/device/checkbinding/phone";
    }

    public static String getMessageResultAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/message/callback";
    }

    public static String getMessagesAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/message/content";
    }

    public static String getUpdatePhoneOrEmaliAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/member/update/phoneOrEmail";
    }

    public static String getPhoneAreasAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/phoneAreaCode/list";
    }

    public static String getRedeemCodeAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/member/redemption";
    }

    public static String getAddRecommendContentAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/recommend/adcontent";
    }

    /**
     * Returns the value stored by setLanguage, or the empty string if nothing has been stored yet.
     */
    public static String getLanaguage() {
        return sLanaguage;
    }

    /**
     * Stores the argument as given. A null is accepted, replaces the empty-string default, and
     * getLanaguage then returns null.
     */
    public static void setLanguage(String lanaguage) {
        sLanaguage = lanaguage;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion;
    }

    /**
     * Reads sLauncher. Its default is "Y" rather than empty, unlike every other setting here.
     */
    public static String getLanucher() {
        return sLauncher;
    }

    public static void setLanucher(String launcher) {
        sLauncher = launcher;
    }

    /**
     * getApiId and getApiKey only read their fields. The matching setters, setApiId and setApiKey,
     * appear further down after the area-code accessors.
     */
    public static String getApiId() {
        return sApiId;
    }

    public static String getApiKey() {
        return sApiKey;
    }

    public static String getAreaCode() {
        return sAreaCode;
    }

    public static void setAreaCode(String areaCode) {
        sAreaCode = areaCode;
    }

    /**
     * Stores the id reference as given. No method in this class reads sApiId to build an address.
     */
    public static void setApiId(String apiId) {
        sApiId = apiId;
    }

    /**
     * Stores the key as given. It is public and static like the other settings, so any code in the
     * process can read it directly without calling getApiKey.
     */
    public static void setApiKey(String apiKey) {
        sApiKey = apiKey;
    }

    /**
     * Returns base + "boapi/v1/sys/info". Other boapi/v1/sys paths in this class are help, tips,
     * quality and linkInfo.
     */
    public static String getConfigAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/sys/info";
    }

    public static String getAreasAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/area/list";
    }

    public static String getActivityInfoAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/activity/content";
    }

    public static String getPlayAuthorityAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/play/auth";
    }

    public static String getPlayNoAuthorityAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/play/noauth";
    }

    public static String getPlayDurationAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/play/duration";
    }

    /**
     * getPlayQualityAPIAddress and getSysQualitysAPIAddress both return base +
     * "boapi/v1/sys/quality". getQualitysAPIAddress, further down, uses boapi/v1/global/quality
     * instead, so the three are not interchangeable.
     */
    public static String getPlayQualityAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/sys/quality";
    }

    public static String getSysQualitysAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/sys/quality";
    }

    public static String getInteralHistoryAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/history";
    }

    public static String getSearchHistoryAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/search/history";
    }

    public static String getReportSearchLogAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/report/searchLog";
    }

    public static String getHotSearchListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/global/hotSearchList";
    }

    public static String getVodScheduleAuthAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/vodSchedule/auth";
    }

    public static String getVodScheduleDetailsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/vodSchedule/detail";
    }

    /**
     * The integral goods addresses share boapi/v1/integral/goods. getInteralGoodListAPIAddress and
     * getGoodsListAPIAddress return the same list path.
     */
    public static String getGoodsCategoriesAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/goods/category";
    }

    public static String getInteralGoodListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/goods/list";
    }

    public static String getVodScheduleAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/vodSchedule/list";
    }

    public static String getProductContentAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/product/content/byId";
    }

    public static String getContentProductListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/content/product/list";
    }

    /**
     * getAddIntegralAPIAddress and getIntegralAddAPIAddress both return base +
     * "boapi/v1/integral/add". Each has its own literal, so they can drift apart if only one is
     * edited.
     */
    public static String getAddIntegralAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/add";
    }

    public static String getIntegralAddAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/add";
    }

    /**
     * Returns base + "boapi/v1/integral/current". It sits in the integral group together with
     * history, rule, qa, buy, order and product/order.
     */
    public static String getCurrentInteralAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/current";
    }

    public static String getTCPServerAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/tcpserver/message";
    }

    public static String getBuyShopAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/buy";
    }


    /**
     * Returns the same string as getInteralGoodListAPIAddress above.
     */
    public static String getGoodsListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/goods/list";
    }


    public static String getPurchaseGoodsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/buy";
    }

    public static String getBGMusicAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/background/music";
    }

    public static String getMusicAlbumsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/album";
    }

    public static String getMusicCategoriesAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/category";
    }

    public static String getMusicMenusAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/menu";
    }

    public static String getMusicPlayAuthAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/play/auth";
    }

    public static String getMusicRankCategoriesAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/rank/category";
    }

    public static String getMusicRanksAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/rank";
    }

    public static String getMusicSingerCategoriesAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/singer/category";
    }

    public static String getMusicSingerListAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/music/singer";
    }

    /**
     * Converts the int id to text by string concatenation and places it between music/ and /list.
     * For id 42 the result is base + "boapi/v1/music/42/list". A negative id such as -3 gives
     * "music/-3/list", because no range check is made here.
     */
    public static String getMusicsAPIAddress(int id) {
        return StringUtils.getBaseUrl() + "boapi/v1/music/" + id + "/list";
    }

    /**
     * Returns base + "boapi/v1/product/subcriptions". This path uses its own spelling of the last
     * segment, so match the literal exactly when searching for it.
     */
    public static String getMobiComProductsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/product/subcriptions";
    }

    public static String getVisitorLoginTipsInfoAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/visitor/loginTips";
    }

    public static String getShopOrdersAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/order/list";
    }

    public static String getShopGoodInfoAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/shop/goods/detail";
    }

    public static String getDelShopCartAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/cartdel";
    }

    public static String getAddShopFavoritesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/favoritesadd";
    }

    public static String getShopFavoritesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/favoriteslist";
    }

    public static String getProductCheckAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/product/check";
    }

    /**
     * Returns base + "boapi/v1/payment/gateway". The callback and check addresses further down
     * build their paths from a caller-supplied id instead of a fixed segment.
     */
    public static String getPaymentGatewayAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/payment/gateway";
    }

    public static String getShopPreOrderAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/shop/goods/preorder";
    }

    public static String getAddShopCartAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/cartadd";
    }

    public static String getUploadPosterAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/upload/poster";
    }

    public static String getShopRefundAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/order/refund";
    }

    public static String getDeleteShopFavoritesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/favoritesdel";
    }

    public static String getApplyShopRefundAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/order/apply/refund";
    }

    public static String getDeleteCommentApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/delete";
    }

    public static String getDeleteSearchHistoryAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/search/history/delete";
    }

    public static String getQueryShopCartAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/cartlist";
    }

    public static String getShopGoodsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shop/goods/list";
    }

    public static String getShopCategoriesAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/shop/goods/category";
    }

    public static String getAppStoreHomeAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/home";
    }

    public static String getProsByAppAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/product";
    }

    public static String getAppStoreCategoriesAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/category";
    }

    public static String getAppStoreMenusAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/menu/list";
    }

    public static String getAppStoreAppInfoAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/info";
    }

    public static String getAppStoreSearchAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/search";
    }

    public static String getAppStoreListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/list";
    }

    public static String getAppStoreSearchByCategoryIdAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/search/pageno";
    }

    public static String getAppStoreDownloadUrlAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/app/download";
    }

    /**
     * The device-session addresses share the boapi/v1/device/logined prefix: list and delete.
     * getDeviceRenameByIdAPIAddress below uses boapi/v1/device/rename instead.
     */
    public static String getDeviceLoginListAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/logined/list";
    }

    public static String getDeviceRemoveByIdAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/device/logined/delete";
    }

    public static String getPostPhoneLoginResultAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/getInteractive/result";
    }

    public static String getUserAgreementAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/user/agreement";
    }

    public static String getDeviceRenameByIdAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/rename";
    }

    public static String getPaidInfoApiAdreess() {
        return StringUtils.getBaseUrl() + "boapi/v1/product/postpaid/bill";
    }

    /**
     * Returns base + "boapi/v1/device/externalTokenRecord". It uses the device prefix, like the
     * open-record method that follows.
     */
    public static String getFirebaseTokenAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/externalTokenRecord";
    }

    public static String getFirebaseOpenAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/device/firebase/openRecord";
    }

    /**
     * Unlike the method just above, this path has no boapi/v1/ prefix. The two therefore return
     * different URLs under the same base even though both end in device/firebase/openRecord.
     */
    public static String getFirebaseOpenRecordAPIAddress() {
        return StringUtils.getBaseUrl() + "device/firebase/openRecord";
    }

    public static String getSMSAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/sms/list";
    }

    public static String getProductDetailAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/product/detail";
    }

    public static String getDetailSeasonsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/seasons/detail";
    }

    public static String getUploadApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/upload";
    }

    public static String getCheckPasswordAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/auth/password";
    }

    /**
     * Two TV-related login addresses: one under boapi/v1/auth, which ends in
     * mobileAndTv/interactive, and one under boapi/v1/tv/login. They do not share a prefix.
     */
    public static String getPostTVLoginAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/auth/mobileAndTv/interactive";
    }

    public static String getPostTVMacLoginAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/tv/login";
    }

    public static String getMicrositeCheckCode() {
                return  StringUtils.getBaseUrl()+"boapi/v1/microsite/checkCode";
    }

    public static String getCopyRightContentAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/cr/agreement";
    }

    public static String getParentLockChangeAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/parentControl/change";
    }

    /**
     * Returns base + "boapi/v1/sys/linkInfo".
     */
    public static String getLinkInfoAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/sys/linkInfo";
    }

    /**
     * The userId is inserted as given after history/. A null argument becomes the text "null"
     * under Java string concatenation, and a value that contains '/' adds extra path segments. For
     * "u7" the result is base + "boapi/v1/browsing/history/u7".
     */
    public static String getAddBrowsingHistoryAPIAddress(String userId) {
        return StringUtils.getBaseUrl() + "boapi/v1/browsing/history/" + userId;
    }

    public static String getConsumeProductContentAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/product/consume/list";
    }

    /**
     * Returns the token last stored by setUserToken, or the empty string before any call.
     */
    public static String getUserToken() {
        return sUserToken;
    }

    /**
     * The parameter has the same name as the field and hides it, so the assignment names the field
     * through the class. A bare sUserToken = sUserToken would assign the parameter to itself and
     * leave the field unchanged.
     */
    public static void setUserToken(String sUserToken) {
        XMediaApiUtil.sUserToken = sUserToken;
    }

    /**
     * The userID is placed as given between product/ and /effective/list. For "u1" the result is
     * base + "boapi/v1/product/u1/effective/list". getProductAPIAddress(PRODUCT_TYPE_VALID_ORDER)
     * returns the same path without the user segment.
     */
    public static String getCurrentEffectiveProducstListAPIAddress(String userID) {
        return StringUtils.getBaseUrl() + "boapi/v1/product/" + userID + "/effective/list";
    }

    /**
     * Uses the same userID layout as the method above but ends in /list. For "u1" the result is
     * base + "boapi/v1/product/u1/list". A null userID produces the segment "null".
     */
    public static String getCurrentProducstList(String userID) {
        return StringUtils.getBaseUrl() + "boapi/v1/product/" + userID + "/list";
    }

    /**
     * The names of the next two methods differ only in the case of one letter.
     * getSMSUnReadAPIAddress returns the new/count path, and getSMSUnreadAPIAddress returns the
     * new/list path.
     */
    public static String getSMSUnReadAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/sms/new/count";
    }

    public static String getSMSUnreadAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/sms/new/list";
    }

    public static String getSMSUpdateAllMessageAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/update/allMessages";
    }

    public static String getBindDeviceAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/binding";
    }

    /**
     * Returns the same string as getCurrentSubscribeAPIAddress, which is declared further down.
     */
    public static String getCurrentSubscribeList() {
                return  StringUtils.getBaseUrl()+"boapi/v1/product/current/subscribe";
    }

    public static String getUnbindDeviceAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/unbinding";
    }

    /**
     * Uses the same browsing-history prefix as getAddBrowsingHistoryAPIAddress and adds /list
     * after the userId. For "u7" the result is base + "boapi/v1/browsing/history/u7/list".
     */
    public static String getBrowsingHistoryAPIAddress(String userId) {
                return  StringUtils.getBaseUrl()+"boapi/v1/browsing/history/"+userId+"/list";
    }

     /**
      * The comment addresses share boapi/v1/comment. list, detail and delete here return the same
      * strings as getWMCommentsAPIAddress, getWMCommentDetailAPIAddress and
      * getWMCommentDeleteAPIAddress further down.
      */
     public static String getAddCommentApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/add";
    }

    public static String getContentCommentListApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/list";
    }

    public static String getCommentDetailApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/detail";
    }

    public static String getActionPraiseApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/praise";
    }

    public static String getActivityResultAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/activity/user";
    }

    /**
     * The payID is placed directly after boapi/v1/, so it chooses the top-level route segment. For
     * "abc" the result is base + "boapi/v1/abc/callback". getPayResultAPIAddress uses the same
     * layout but ends in /check.
     */
    public static String getMobilePayResultAPIAddress(String payID) {
                return  StringUtils.getBaseUrl()+"boapi/v1/"+payID+"/callback";
    }

    /**
     * For payID "abc" the result is base + "boapi/v1/abc/check". An empty payID leaves a double
     * slash, as in "boapi/v1//check".
     */
    public static String getPayResultAPIAddress(String payID) {
                return  StringUtils.getBaseUrl()+"boapi/v1/"+payID+"/check";
    }

    public static String getPaywayCallback() {
        return StringUtils.getBaseUrl() + "boapi/v1/payway/callback";
    }

    public static String getPhonepayCallbackAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/googlepay/callback";
    }

    public static String getPicturesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/picture/list";
    }

    public static String getPictureCategoriesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/picture/category";
    }
    
    /**
     * The channel addresses share boapi/v1/channel: list/byTimeOrCategory, detail, schedule/clock,
     * and further down schedules and list.
     */
    public static String getListByTimeOrCategoryAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/channel/list/byTimeOrCategory";
    }

    public static String getChannelDetailsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/channel/detail";
    }

    public static String getChannelClockAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/channel/schedule/clock";
    }

    /**
     * The tenant, MAC, type and model accessors read and write their fields without any
     * conversion. The getter and setter for the tenant code are separated by the MAC pair, but
     * both act only on sTenantCode.
     */
    public static String getTenantCode() {
        return sTenantCode;
    }

    public static String getDeviceMac() {
        return sDeviceMac;
    }

    public static void setDeviceMac(String deviceMac) {
        sDeviceMac = deviceMac;
    }

    /**
     * Stores the code as given. Like the other settings, it is not used by any address method in
     * this class.
     */
    public static void setTenantCode(String tenantCode) {
        sTenantCode = tenantCode;
    }

    public static String getDeviceType() {
        return sDeviceType;
    }

    public static void setDeviceType(String deviceType) {
        sDeviceType = deviceType;
    }

    public static String getDeviceModel() {
        return sDeviceModel;
    }

    public static void setDeviceModel(String deviceModel) {
        sDeviceModel = deviceModel;
    }

    /**
     * Returns base + "boapi/v1/home/recommends". getHomeAuthAPIAddress, further down, uses the
     * same home prefix.
     */
    public static String getHomeRecommendsAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/home/recommends";
    }

    public static String getGraphicListApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/graphic/list";
    }

    public static String getGraphicDetailApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/graphic/detail";
    }

    /**
     * The short-video addresses share boapi/v1/shortvideo: list, auth, add, recommend, detail,
     * related, and further down sign, thumbup and upload.
     */
    public static String getShortVideoListApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/list";
    }

    public static String getWMNewsAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/news";
    }

    public static String getShortVideoAuthApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/auth";
    }

    public static String getAddVideoApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/add";
    }

    public static String getRecommendApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/recommend";
    }

    public static String getDetailApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/detail";
    }

    public static String getRelatedApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/related";
    }

    public static String getWMHomePageAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/homepage";
    }

    public static String getWMCategoryAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/category/contentList";
    }

    public static String getWMDetailAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/detail";
    }

    public static String getWelcomeAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/welcome/message";
    }

    /**
     * Returns base + "boapi/v1/weather/current". It takes no location argument, so any location
     * must travel in the request rather than in this URL.
     */
    public static String getWeatherAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/weather/current";
    }

    public static String getCategoryListByTypeAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/category/list";
    }

    public static String getCustomRecommendsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/custom/recommend";
    }

    /**
     * The global search paths sit under boapi/v1/global/search, with specific and label variants.
     * getGlobalSearchLabelAPIAddress uses boapi/v1/search/label instead, without the global
     * segment.
     */
    public static String getGlobalSearchAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/global/search";
    }

    public static String getQualitysAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/global/quality";
    }

    public static String getGlobalSearchSpecificAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/global/search/specific";
    }

    public static String getGlobalSearchByLabelAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/global/search/label";
    }

    public static String getGlobalSearchLabelAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/search/label";
    }

    /**
     * Returns the same string as getContentCommentListApiAdreess.
     */
    public static String getWMCommentsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/list";
    }

    public static String getWMCommentThumbupAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/thumbup";
    }

    /**
     * This path sits directly under boapi/v1 as thumbup, while comment likes use
     * boapi/v1/comment/thumbup and short-video likes use boapi/v1/shortvideo/thumbup.
     */
    public static String getWMContentThumbupAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/thumbup";
    }

    public static String getLiveCategoryAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/content/live/category";
    }

    public static String getFAQContentAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/faq/agreement";
    }

    public static String getRoomInfoAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/room/message";
    }

    public static String getArticlesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/article/list";
    }

    public static String getArticleCategoriesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/article/category";
    }

    public static String getArticleDetailAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/article/detail";
    }

    public static String getBProviderAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/bp/agreement";
    }

    public static String getADAgreementAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/ad/agreement";
    }

    public static String getADContentsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/ad/content";
    }

    /**
     * The favorites addresses share boapi/v1/favorites: record here, then list, and further down
     * delete.
     */
    public static String getFavorityAddAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/favorites/record";
    }

    public static String getFavorityListAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/favorites/list";
    }

    /**
     * Returns the same path as getCurrentSubscribeList above, built from its own literal.
     */
    public static String getCurrentSubscribeAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/product/current/subscribe";
    }

    public static String getWechatBindAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/wechat/bind";
    }

    public static String getWechatUnBindAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/wechat/unbind";
    }

    /**
     * Returns base + "boapi/v1/device/detectHeartbeat". It only builds the string; how often it is
     * called is decided by its callers.
     */
    public static String getDeviceHeartbeatAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/detectHeartbeat";
    }

    public static String getADAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/ads/query";
    }

    public static String getWMProfileAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/profile";
    }

    public static String getWMShareAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/share";
    }

    public static String getShareContentAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/share/save";
    }

    public static String getSignApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/sign";
    }

    public static String getWMSubcribeUsersAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/subscribe/userList";
    }

    public static String getWMSubcribeUpdatesAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/subscribe/updateContentList";
    }

    public static String getWMSubcribeActionAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/subscribe/action";
    }

    public static String getSubscribeUserInfoAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/subscribe/userInfo";
    }

    public static String getWMVideoListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/videolist";
    }

    public static String getWMInteractiveListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/getInteractiveList";
    }

    public static String getWMCommentReplyAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/reply";
    }

    /**
     * Returns the same string as getCommentDetailApiAdreess.
     */
    public static String getWMCommentDetailAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/detail";
    }

    public static String getthumbVideoAuthApiAdreess() {
                return  StringUtils.getBaseUrl()+"boapi/v1/shortvideo/thumbup";
    }

    /**
     * Returns the same string as getDeleteCommentApiAdreess.
     */
    public static String getWMCommentDeleteAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/comment/delete";
    }

    public static String getWMCommentListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/getCommentList";
    }

    public static String getWMBrowseListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/browseList";
    }

    public static String getDeleteWMBrowseListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/delete/browseList";
    }

    public static String getWMPraiseListAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/wemedia/praiseList";
    }

    /**
     * The report addresses share boapi/v1/report: add, tags and thumbup.
     * getReportSearchLogAPIAddress uses the same prefix with searchLog.
     */
    public static String getWMReportAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/report/add";
    }

    public static String getWMReportTagsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/report/tags";
    }

    public static String getWMReportThumbUpAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/report/thumbup";
    }

    public static String getDeleteAllFavoritesHistoryAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/favorites/delete";
    }

    /**
     * Maps a type code to a path through a switch on the USER_TYPE constants. A code with no case,
     * such as 14 or -1, returns the empty string rather than throwing, so a caller that does not
     * test for "" passes an empty address on. Example: USER_TYPE_UPDATE_PSW (5) gives base +
     * "boapi/v1/member/update/password".
     */
    public static String getUserAPIAddress(int typeID) {
        switch (typeID) {
            case USER_TYPE_REGISTER:
                return StringUtils.getBaseUrl() + "boapi/v1/auth/register";
            case USER_TYPE_LOGIN:
                return StringUtils.getBaseUrl() + "boapi/v1/auth/login";
            case USER_TYPE_LOGOUT:
                return StringUtils.getBaseUrl() + "boapi/v1/auth/logout";
            case USER_TYPE_QUERY:
                return StringUtils.getBaseUrl() + "boapi/v1/member/info";
            case USER_TYPE_UPDATE:
                return StringUtils.getBaseUrl() + "boapi/v1/member/update";
            case USER_TYPE_UPDATE_PSW:
                return StringUtils.getBaseUrl() + "boapi/v1/member/update/password";
            case USER_TYPE_GET_CODE:
                return StringUtils.getBaseUrl() + "boapi/v1/generate/verificationCode";
            case USER_TYPE_CHECK_CODE:
                return StringUtils.getBaseUrl() + "boapi/v1/checkCode";
            case USER_TYPE_CHECK_PSW:
                return StringUtils.getBaseUrl() + "boapi/v1/auth/password/isNeedReset";
            case USER_TYPE_PIN_CODE:
                return StringUtils.getBaseUrl() + "boapi/v1/member/getParentControlPin";
            case USER_TYPE_WECHAT_LOGIN:
                return StringUtils.getBaseUrl() + "boapi/v1/wechat/qr";
            case USER_TYPE_WECHAT_LOGIN_REL:
                return StringUtils.getBaseUrl() + "boapi/v1/wechat/login/check";
            case USER_TYPE_UPDATE_ICON:
                return StringUtils.getBaseUrl() + "boapi/v1/auth/avatar/upload";
            // The literal 13 has no named constant, so this branch is reached only when a caller
            // passes the number directly.
            case 13:
                return StringUtils.getBaseUrl() + "boapi/v1/wewatch/auth/login";
            // The default branch returns "" without calling getBaseUrl, so an unknown code yields
            // neither a base URL nor a path.
            default:
                return "";
        }
    }

    public static String getRefreshTokenAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/member/refresh/token";
    }

    /**
     * Same shape as getUserAPIAddress, using the PRODUCT_TYPE codes 0 to 4. Example:
     * PRODUCT_TYPE_VOD_ORDER (4) gives base + "boapi/v1/product/single/effective". Any other
     * value, including a USER_TYPE code above 4, returns "".
     */
    public static String getProductAPIAddress(int typeID) {
        switch (typeID) {
            case PRODUCT_TYPE_ORDER:
                return StringUtils.getBaseUrl() + "boapi/v1/product/purchase";
            case PRODUCT_TYPE_CAN_ORDER:
                return StringUtils.getBaseUrl() + "boapi/v1/product/list";
            case PRODUCT_TYPE_ALREADY_ORDER:
                return StringUtils.getBaseUrl() + "boapi/v1/product/order";
            case PRODUCT_TYPE_VALID_ORDER:
                return StringUtils.getBaseUrl() + "boapi/v1/product/effective/list";
            case PRODUCT_TYPE_VOD_ORDER:
                return StringUtils.getBaseUrl() + "boapi/v1/product/single/effective";
            default:
                return "";
        }
    }

    public static String getChannelEPGAPIAddress(){
                return  StringUtils.getBaseUrl()+"boapi/v1/channel/schedules";
    }

    public static String getBindDeviceCheckAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/checkbinding";
    }

    /**
     * The phoneNumber is placed as given after device/phone/. For "123" the result is base +
     * "boapi/v1/device/phone/123". Characters such as '+' or spaces are kept exactly as passed.
     */
    public static String getBindDeviceByPhoneAPIAddress(String phoneNumber){
                return  StringUtils.getBaseUrl()+"boapi/v1/device/phone/"+phoneNumber;
    }

    public static String getBindDeviceQRAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/device/bind/qr";
    }

    public static String getFeedbackAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/feedback/record";
    }

    public static String getIntegralRuleAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/integral/rule";
    }

    public static String getIntegralQuestionAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/integral/qa";
    }

    /**
     * Selects one of the four member/address paths. Example: RECEIVER_TYPE_DELETE (2) gives base +
     * "boapi/v1/member/address/del". A value of 4 or more, or a negative one, returns "".
     */
    public static String getReceiverAPIAddress(int typeID) {
        switch (typeID) {
            case RECEIVER_TYPE_ADD:
                return StringUtils.getBaseUrl() + "boapi/v1/member/address/add";
            case RECEIVER_TYPE_EDIT:
                return StringUtils.getBaseUrl() + "boapi/v1/member/address/edit";
            case RECEIVER_TYPE_DELETE:
                return StringUtils.getBaseUrl() + "boapi/v1/member/address/del";
            case RECEIVER_TYPE_QUERY:
                return StringUtils.getBaseUrl() + "boapi/v1/member/address/list";
            default:
                return "";
        }
    }

    /**
     * getIntegralOrdersAPIAddress ends in integral/product/order, while getGoodsOrdersAPIAddress
     * below ends in integral/order. The names are close but the paths differ.
     */
    public static String getIntegralOrdersAPIAddress() { 
        return StringUtils.getBaseUrl() + "boapi/v1/integral/product/order";
    }

    public static String getGoodsOrdersAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/integral/order";
    }

    public static String getChannelAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/channel/list";
    }

    public static String getWMRecommendContentsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/auto/recommend";
    }

    /**
     * The menu addresses share boapi/v1/menu: list, recommend, and earlier click/record.
     */
    public static String getHomeMenuAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/menu/list";
    }

    public static String getHomeMenuRecommendAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/menu/recommend";
    }

    public static String getMemberStatusAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/member/status";
    }

    /**
     * Unlike the other addresses here, this path ends with a slash, so base +
     * "boapi/v1/home/auth/" is returned with the trailing separator.
     */
    public static String getHomeAuthAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/home/auth/";
    }

    public static String getTelkomLoginAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/telkom/login";
    }

    public static String getTelkomPinCodeAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/telkom/getVerificationCode";
    }

    public static String getTelkomResetPswAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/telkom/resetPassword";
    }

    public static String getTelkomIdsAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/telkom/indihomeId/list";
    }

    public static String getTelkomAutoLoginAPIAddress() {
                return  StringUtils.getBaseUrl()+"boapi/v1/telkom/autologin";
    }

    /**
     * The next two paths share boapi/v1/androidtv and end in queryRecommend and queryDatasouce.
     * The literal spellings have to match the backend routes exactly.
     */
    public static String getATVChannelsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/androidtv/queryRecommend";
    }

    public static String getATVContentsAPIAddress() {
        return StringUtils.getBaseUrl() + "boapi/v1/androidtv/queryDatasouce";
    }

    /**
     * This method and getTenantCodeByMACAPIAddress use the auth/v1/ prefix instead of boapi/v1/,
     * so they reach a different route group under the same base URL.
     */
    public static String getTemplateAPIAddress() {
        return StringUtils.getBaseUrl() + "auth/v1/getTemplate";
    }

    /**
     * Returns base + "auth/v1/getTenantCodeByMAC". The address carries no MAC, so getDeviceMac or
     * sDeviceMac must supply it elsewhere in the request.
     */
    public static String getTenantCodeByMACAPIAddress() {
        return StringUtils.getBaseUrl() + "auth/v1/getTenantCodeByMAC";
    }

}
