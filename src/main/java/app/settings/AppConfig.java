package app.settings;

public class AppConfig {
    /**
     * Built once when the class loads, so a tenant URL saved later is not reflected here. The
     * server comes from the "apk_addr" pref when set.
     */
    public static final String apkUrl = SettingsStore.getInstance().prefs.getString("apk_addr", "http://203.0.113.10:8003/")
            + ".App/XMediaTVMobile/XMediaTV_Android_Mobile_" + SettingsStore.getInstance().getTenantUrl() + ".apk";
}
