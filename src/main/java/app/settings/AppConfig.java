package app.settings;

public class AppConfig {
    /**
     * Built once when the class loads, so a tenant URL saved later is not reflected here.
     */
    public static final String apkUrl = "http://203.0.113.10:8003/.App/XMediaTVMobile/XMediaTV_Android_Mobile_" + SettingsStore.getInstance().getTenantUrl() + ".apk";
}
