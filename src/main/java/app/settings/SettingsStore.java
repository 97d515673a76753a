/*
 * Keeps app and user settings in the private SharedPreferences file "xmediatv.setting", with one
 * getter or setter per key. The first getInstance call creates the instance, whose constructor
 * fills the static prefs field that every method reads, so MainApplication.appContext must be set
 * before then. Absent keys fall back to defaults: empty string, 0 or false, except
 * settings_linked, which defaults to true. Writes go through commit, apply or
 * StringUtils.putString, depending on the key.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.apisetting.util.DeviceInfo;
import common.util.text.format.StringUtils;

import com.landelix.tv.MainApplication;

import java.util.Locale;

public class SettingsStore {

    /**
     * Set lazily by getInstance.
     */
    public static SettingsStore instance;

    /**
     * Static, but filled only by the constructor. It stays null until the first getInstance call,
     * and any new instance replaces it.
     */
    public static SharedPreferences prefs;

    public SettingsStore() {
        prefs = MainApplication.appContext.getSharedPreferences("xmediatv.setting", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * 缓冲时长
     */
    public int getBufferTime() {
        // Returns 0 when the key is absent.
        return prefs.getInt("buffertime", 0);
    }

    /**
     * 缓冲次数
     */
    public int getBufferMax() {
        return prefs.getInt("buffermax", 0);
    }


    /**
     * 用户账号
     */
    public String getUsername() {
        return prefs.getString("username", "");
    }

    public void setUsername(String value) {
        // commit writes to disk on the calling thread before returning; its boolean result is
        // ignored.
        prefs.edit().putString("username", value).commit();
    }

    /**
     * 用户密码
     */
    public void setPassword(String value) {
        prefs.edit().putString("password", value).commit();
    }

    public void setTerms(String value) {
        prefs.edit().putString("terms", value).commit();
    }

    /**
     * 设备mac
     */
    public String getMac() {
        return prefs.getString("mac", "");
    }

    public void setMac(String value) {
        // Written through StringUtils.putString rather than an editor call made here.
        StringUtils.putString(prefs, "mac", value);
    }

    /**
     * 用户ID
     */
    public String getUserId() {
        return prefs.getString("userid", "");
    }

    public void setUserId(String value) {
        StringUtils.putString(prefs, "userid", value);
    }

    /**
     * 用户昵称
     */
    public String getNickname() {
        return prefs.getString("nickname", "");
    }

    public void setNickname(String value) {
        prefs.edit().putString("nickname", value).commit();
    }

    /**
     * 用户头像
     */
    public String getUserHead() {
        return prefs.getString("user_head", "");
    }

    public void setUserHead(String value) {
        prefs.edit().putString("user_head", value).commit();
    }

    /**
     * 用户积分
     */
    public void setUserIntegral(String value) {
        StringUtils.putString(prefs, "user_integral", value);
    }

    /**
     * 用户余额
     */
    public void setUserBalance(String value) {
        StringUtils.putString(prefs, "user_balance", value);
    }

    /**
     * 用户会员等级
     */
    public void setUserPackage(String value) {
        StringUtils.putString(prefs, "user_package", value);
    }

    /**
     * 用户电子邮箱
     */
    public String getUserEmail() {
        return prefs.getString("user_email", "");
    }

    public void setUserEmail(String value) {
        prefs.edit().putString("user_email", value).commit();
    }

    /**
     * 用户电话号码
     */
    public String getUserMobile() {
        return prefs.getString("user_mobile", "");
    }

    public void setUserMobile(String value) {
        prefs.edit().putString("user_mobile", value).commit();
    }

    /**
     * 用户令牌
     */
    public String getToken() {
        return prefs.getString("token", "");
    }

    public void setToken(String value) {
        StringUtils.putString(prefs, "token", value);
    }

    /**
     * 家长锁
     */
    public String getSolleTix() {
        // Stored under "parental_lock"; whether the lock is on is kept as a separate boolean,
        // "parental_lock_status".
        return prefs.getString("parental_lock", "");
    }

    public void setSolleTix(String value) {
        StringUtils.putString(prefs, "parental_lock", value);
    }

    public int getErrorTime() {
        return prefs.getInt("errortime", 0);
    }

    public int getQualityTime() {
        return prefs.getInt("qualitytime", 0);
    }

    public int getPlayVodTime() {
        return prefs.getInt("playvodtime", 0);
    }

    public void setPlayVodTime(int value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putInt("playvodtime", value).apply();
    }

    public int getPlayLiveTime() {
        return prefs.getInt("playlivetime", 0);
    }

    public int getScale() {
        return prefs.getInt("scale", 0);
    }

    public void setScale(int value) {
        prefs.edit().putInt("scale", value).apply();
    }

    /**
     * 租户id
     */
    public String getTenantUrl() {
        // Empty when unset; AppConfig.apkUrl inserts this value into the download file name.
        return prefs.getString("tenant_url", "");
    }

    public void setTenantUrl(String value) {
        StringUtils.putString(prefs, "tenant_url", value);
    }

    /**
     * 支付方式
     */
    public String getPayPlan() {
        return prefs.getString("pay_plan", "");
    }

    /*** 获取语言，未设置时按系统地区选择繁体中文、简体中文或英文 */
    public String getLanguage() {
        // The fallback is computed on each call and never saved. For example, with nothing stored
        // and a device country of "HK", the result is "CN_zh_t"; a stored value such as "US_en" is
        // returned as is.
        String language = prefs.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            Locale locale = MainApplication.appContext.getResources().getConfiguration().locale;
            String country = locale.getCountry();
            // The TW and HK test runs first, so those regions get "CN_zh_t" even if
            // DeviceInfo.isChineseLocale would also accept them.
            if (country.equals("TW") || country.equals("HK")) {
                language = "CN_zh_t";
            } else if (DeviceInfo.isChineseLocale(MainApplication.appContext)) {
                language = "CN_zh_s";
            } else {
                language = "US_en";
            }
        }
        return language;
    }

    public void setLanguageChange(Boolean value) {
        // value is a Boolean, so passing null throws NullPointerException when it is unboxed for
        // putBoolean.
        prefs.edit().putBoolean("language_change", value).commit();
    }

    public boolean isLanguageChange() {
        return prefs.getBoolean("language_change", false);
    }

    public boolean isSolleTixStatus() {
        return prefs.getBoolean("parental_lock_status", false);
    }

    public void setSolleTixStatus(boolean value) {
        prefs.edit().putBoolean("parental_lock_status", value).apply();
    }

    public void setSettingsLinked(boolean settings_linked) {
        prefs.edit().putBoolean("settings_linked", settings_linked).apply();
    }

    public boolean isSettingsLinked() {
        // Defaults to true, unlike the other flags here, so a fresh install counts as linked.
        return prefs.getBoolean("settings_linked", true);
    }

    public void setApiAddrDefault(boolean api_addr_defaut) {
        // The key is spelled "api_addr_defaut", and the getter uses the same spelling, so the two
        // must change together.
        prefs.edit().putBoolean("api_addr_defaut", api_addr_defaut).apply();
    }

    public boolean isApiAddrDefault() {
        return prefs.getBoolean("api_addr_defaut", false);
    }

    public boolean isDebugStatus() {
        return prefs.getBoolean("debug_status", false);
    }

    public void setDebugStatus(boolean debug_status) {
        prefs.edit().putBoolean("debug_status", debug_status).apply();
    }

    public String getApiAddr() {
        return prefs.getString("api_addr", "");
    }

    public boolean isStatusEnabled() {
        // Stored as an int and read as a flag: any non-zero value is true, so setStatus(2) makes
        // this return true and setStatus(0) makes it return false.
        return prefs.getInt("status", 0) != 0;
    }

    public void setStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    public void setApiAddr(String api_addr) {
        // setApiAddr commits directly, while setAdApiAddr goes through StringUtils.putString, so
        // the two address keys use different write paths.
        prefs.edit().putString("api_addr", api_addr).commit();
    }

    public String getApiAddrs() {
        return prefs.getString("api_addrs", "");
    }

    public void setApiAddrs(String api_addrs) {
        StringUtils.putString(prefs, "api_addrs", api_addrs);
    }

    public boolean isAdApiAddrDefault() {
        return prefs.getBoolean("ad_api_addr_default", false);
    }

    public void setAdApiAddrDefault(boolean ad_api_addr_default) {
        prefs.edit().putBoolean("ad_api_addr_default", ad_api_addr_default).apply();
    }

    public String getAdApiAddr() {
        // Returns an empty string when no ad API address is stored.
        return prefs.getString("ad_api_addr", "");
    }

    public void setAdApiAddr(String api_addr) {
        StringUtils.putString(prefs, "ad_api_addr", api_addr);
    }

    public String getAdApiAddrs() {
        return prefs.getString("ad_api_addrs", "");
    }

    public void setAdApiAddrs(String api_addrs) {
        StringUtils.putString(prefs, "ad_api_addrs", api_addrs);
    }


    public String getIotPlayUrl() {
        return prefs.getString("iot_playurl", "");
    }

    public boolean isLivePlayerStatus() {
        return prefs.getBoolean("liveplayer_status", false);
    }

    public void setLivePlayerStatus(Boolean value) {
        // Same null-unboxing rule as setLanguageChange.
        prefs.edit().putBoolean("liveplayer_status", value).commit();
    }

    public String getLpStartTime() {
        return prefs.getString("LPStartTime", "");
    }

    public void setLpStartTime(String LPStartTime) {
        // The key "LPStartTime" is case-sensitive and does not follow the lower-case style of most
        // other keys.
        StringUtils.putString(prefs, "LPStartTime", LPStartTime);
    }

    public boolean isXmediaStyleChange() {
        return prefs.getBoolean("xmedia_style_change", false);
    }

    public void setXmediaStyleChange(Boolean value) {
        prefs.edit().putBoolean("xmedia_style_change", value).commit();
    }

    public boolean isXmediaStyleLiveChange() {
        return prefs.getBoolean("xmedia_style_live_change", false);
    }

    public void setXmediaStyleLiveChange(Boolean value) {
        prefs.edit().putBoolean("xmedia_style_live_change", value).commit();
    }

    public int getVodDuration() {
        return prefs.getInt("pVodDuration", 0);
    }

    public void setVodDuration(int vodDuration) {
        // Stored under "pVodDuration" with commit, which is the same key getVodDuration reads.
        prefs.edit().putInt("pVodDuration", vodDuration).commit();
    }

    public void setLiveDuration(int liveDuration) {
        // Stored under "pLiveDuration" with commit.
        prefs.edit().putInt("pLiveDuration", liveDuration).commit();
    }

}
