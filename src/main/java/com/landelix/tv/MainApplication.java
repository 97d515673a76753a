/*
 * Runs once per process to set up shared state for a TV app: it records whether this package can
 * answer the home intent, loads config switches, sets default HTTPS from the platform trust store,
 * prepares storage, caches, display metrics and APIs, starts data services, registers broadcast
 * receivers, applies the saved language, loads native RSA keys and starts playback reporting
 * timers. Many public static flags are written here and read by other classes.
 * onConfigurationChanged relies on the locale map and locale key that onCreate fills in. If the
 * RSA keys fail to load, onCreate returns early and every step after the key check is skipped.
 */
package com.landelix.tv;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.crypto.rsa.key.RsaKeyUtil;
import app.channel.ChannelHelper;
import app.channel.ChannelOrderStore;
import app.channel.LocalDataUtil;
import app.live.model.ProfileChannelCache;
import app.login.facebook.FacebookApi;
import app.playback.BufferReporter;
import app.playback.ErrorReporter;
import app.playback.PlayerStatsDb;
import app.playback.QualityReporter;
import app.search.voice.VoiceSearchManager;
import app.settings.CacheManager;
import app.settings.CacheManager2;
import app.settings.SettingsStore;
import app.apisetting.util.ApiInitializer;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;

import com.landelix.tv.ATV.ATVChannelsService;
import com.landelix.tv.config.ATVConfigActivityMore;
import com.landelix.tv.live.data.ChannelDataService;
import com.landelix.tv.vod.playlist.ATVPlaylistDataService;
import com.landelix.tv.receiver.XMAppInfoReceiver;
import com.landelix.tv.receiver.XMAppInstallRemoveReceiver;
import com.landelix.tv.receiver.XMDownloadReceiver;
import com.landelix.tv.receiver.XMEPGEventReceiver;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.receiver.XMNetChangeReceiver;
import com.landelix.tv.receiver.XMUsbReceiver;
import com.xmedia.crypto.jni.JNICryptoAPI;

import common.view.util.ViewUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Extends the multidex application so secondary dex files are installed in attachBaseContext,
 * before any onCreate code touches classes outside the main dex.
 */
public class MainApplication extends MultiDexApplication
        implements Thread.UncaughtExceptionHandler {
    /**
     * Copied into Logger.tag at the start of onCreate, so lines from the shared logger carry this
     * tag.
     */
    private static final String TAG = "MyRepublic";

    /**
     * Handed to StorageUtil.init in onCreate.
     */
    public static boolean debugMode = false;
    /**
     * Overwritten in onCreate with SettingsStore's debug status, so this false default only holds
     * before start-up.
     */
    public static boolean useNewPlayer = false;
    /**
     * True when any activity of this package resolves ACTION_MAIN with CATEGORY_HOME; when true,
     * both onCreate and onConfigurationChanged skip the language override.
     */
    public static boolean isDefaultLauncher = false;
    /**
     * Set only after the crypto check passes; if the keys fail to load it keeps its false default,
     * even on API 26 or later.
     */
    public static boolean isOreoOrLater = false;

    public static boolean enableNewPlayer = true;
    /**
     * Forced to false in onCreate when enableServices is false.
     */
    public static boolean useCache = true;
    public static boolean useLocaleOverride = false;
    public static boolean enableZeusApi = false;
    public static boolean enablePlayerLog = false;
    /**
     * Gates the stats database and the three reporter timers at the end of onCreate.
     */
    public static boolean startWorkers = true;
    public static boolean enableNetworkChecks = true;
    public static boolean enableChannelLineUp = false;
    public static boolean enablePinpointReport = false;
    public static boolean enableDtvNotify = false;
    public static boolean showDebugInfo = false;
    public static boolean enableExtraLogs = false;
    /**
     * When false, onCreate turns off useCache and skips loading the channel list and syncing the
     * display order.
     */
    public static boolean enableServices = true;

    // The "more" settings, read from the prefs by ATVConfigActivityMore.loadConfig.
    public static boolean livePlayerEnabled = false;
    public static boolean smallPlayerEnabled = false;
    public static boolean todayPageDataEnabled = false;
    public static boolean copyScreenEnabled = false;
    // Build switches: the mobile-app entry and system notification panel on the home header, the
    // live control panel, the quick-navigation channel on the TV home screen, the start-up config
    // step of the boot installer, and opening detail screens beside the current one.
    public static boolean mobileEntryEnabled = true;
    public static boolean useSystemNotifications = false;
    public static boolean suppressControlPanel = false;
    public static boolean showQuickNavigation = true;
    public static boolean autoStartConfig = true;
    public static boolean launchAdjacent = false;
    // Live screen state: picture-in-picture just entered, and a player view reset pending.
    public static boolean pipEntered = false;
    public static boolean pendingPlayerReset = false;

    /**
     * Set to this application at the start of onCreate and used as the context for services,
     * receivers, the voice search manager and the crash toast.
     */
    public static Context appContext;
    /**
     * Holds the ViewUtils locale key captured in onCreate; onConfigurationChanged compares against
     * it to detect a locale change.
     */
    public String lastConfigKey = "";

    /**
     * When the locale key differs from the last one seen, the storage root is deleted and the key
     * is stored; a second change with the same key deletes nothing. Example: key A to B updates
     * lastConfigKey to B and clears rootPath, then B to B leaves files alone. Unless this app is a
     * home launcher, the saved language is then re-applied so the system locale does not replace
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String currentKey = ViewUtils.getLocaleKey();
        if (!lastConfigKey.equals(currentKey)) {
            lastConfigKey = currentKey;
            // The delete is skipped when no root path has been set.
            if (!TextUtils.isEmpty(StorageUtil.rootPath)) {
                StorageUtil.deleteRecursive(new File(StorageUtil.rootPath));
            }
        }

        if (!isDefaultLauncher) {
            // localeMap is filled in onCreate only for the non-launcher case, matching this
            // branch; a language with no entry leaves the incoming configuration as it is.
            Locale locale = ViewUtils.localeMap.get(SettingsStore.getInstance().getLanguage());
            if (locale == null) {
                return;
            }

            Locale.setDefault(locale);

            // create a new config based on the incoming config
            Configuration config = new Configuration(newConfig);
            config.setLocale(locale);

            // update configuration
            Resources resources = getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Order matters: appContext is set first because later steps pass it on, loadConfig runs
     * before the flags it sets are read, and the native libraries load before initRKey reads the
     * keys.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        // Preload the AsyncTask class
        try {
            // Forces the class to load and initialise here on the main thread; a failure is only
            // printed and start-up continues.
            Class.forName("android.os.AsyncTask");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logger tag
        Logger.tag = TAG;

        // is this app registered as a home launcher?
        PackageManager pm = appContext.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT; the loop stops at
        // the first match from this package. It shows that the app can act as a home screen, not
        // that the user chose it.
        List<ResolveInfo> localList = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        boolean defaultFind = false;
        for (ResolveInfo info : localList) {
            if (appContext.getPackageName().equals(info.activityInfo.packageName)) {
                defaultFind = true;
                break;
            }
        }
        isDefaultLauncher = defaultFind;

        ATVConfigActivityMore.loadConfig();

        useNewPlayer = SettingsStore.getInstance().isDebugStatus();
        lastConfigKey = ViewUtils.getLocaleKey();

        if (!enableServices) {
            useCache = false;
        }

        try {
            // A null KeyStore makes the factory use the platform's default trust store; the
            // resulting TLS context becomes the HttpsURLConnection default. Any exception is
            // swallowed and the previous default stays in place.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((java.security.KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignore) {
        }

        // sotrage
        StorageUtil.init(this, debugMode);

        // CacheManager
        CacheManager.getInstance().init(appContext);

        // Display
        DisplayUtil.displayMetrics = getResources().getDisplayMetrics();
        Logger.debug("DisplayMetricsUtil", "widthPixels:" + DisplayUtil.getScreenWidth());
        // The 720 fallback only affects this log line when no metrics are set.
        Logger.debug("DisplayMetricsUtil", "heightPixels:"
                + (DisplayUtil.displayMetrics == null ? 720 : DisplayUtil.displayMetrics.heightPixels));
        Logger.debug("DisplayMetricsUtil", "density:" + DisplayUtil.getDensity());
        DisplayUtil.getDensity();

        // app api
        ApiInitializer.getInstance().initApis();

        // Both data services are started before the receivers are registered and before the
        // channel list loads.
        appContext.startService(new Intent(appContext, ChannelDataService.class));
        appContext.startService(new Intent(appContext, ATVPlaylistDataService.class));

        CacheManager2.getInstance().readCachedRecords();
        // Each null check here creates a static instance only once, so an existing object is
        // reused rather than replaced.
        if (ProfileChannelCache.instance == null) {
            ProfileChannelCache.instance = new ProfileChannelCache();
        }
        ProfileChannelCache.instance.loadProfileChannels();

        // System receiver
        XMAppInfoReceiver appInfoReceiver = new XMAppInfoReceiver();
        IntentFilter appInfoFilter = new IntentFilter();
        appInfoFilter.addAction("android.intent.action.PACKAGE_ADDED");
        appInfoFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        appInfoFilter.addDataScheme("package");
        appContext.registerReceiver(appInfoReceiver, appInfoFilter);

        XMNetChangeReceiver netChangeReceiver = new XMNetChangeReceiver();
        IntentFilter netChangeFilter = new IntentFilter();
        netChangeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(netChangeReceiver, netChangeFilter);

        XMDownloadReceiver downloadReceiver = new XMDownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("xmedia_download_complete");
        downloadFilter.addAction("xmedia_download_update");
        downloadFilter.addAction("xmedia_download_download_fail_url");
        // RECEIVER_NOT_EXPORTED limits senders to this app and the system; the EPG receiver below
        // is exported, so other apps can deliver EPG_ACTION.
        appContext.registerReceiver(downloadReceiver, downloadFilter, Context.RECEIVER_NOT_EXPORTED);

        appContext.registerReceiver(new XMHomeEventReceiver(),
                new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        appContext.registerReceiver(new XMEPGEventReceiver(),
                new IntentFilter(XMEPGEventReceiver.EPG_ACTION), Context.RECEIVER_EXPORTED);

        // Listens to the same package add and remove actions as appInfoReceiver, so each such
        // broadcast reaches both receivers.
        XMAppInstallRemoveReceiver installRemoveReceiver = new XMAppInstallRemoveReceiver();
        IntentFilter installRemoveFilter = new IntentFilter();
        installRemoveFilter.addAction("android.intent.action.PACKAGE_ADDED");
        installRemoveFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        installRemoveFilter.addDataScheme("package");
        appContext.registerReceiver(installRemoveReceiver, installRemoveFilter);

        XMUsbReceiver usbReceiver = new XMUsbReceiver();
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction("android.intent.action.MEDIA_EJECT");
        usbFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        usbFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        // Media mount broadcasts carry the mount point as a file URI, so without this scheme the
        // filter would match none of them.
        usbFilter.addDataScheme("file");
        appContext.registerReceiver(usbReceiver, usbFilter);

        if (VoiceSearchManager.instance == null) {
            VoiceSearchManager.instance = new VoiceSearchManager();
        }
        VoiceSearchManager voiceSearchManager = VoiceSearchManager.instance;
        voiceSearchManager.context = appContext;
        // The manager's delayed task runs one second later on its own handler, after its context
        // has been set.
        voiceSearchManager.handler.postDelayed(voiceSearchManager.delayedTask, 1000L);

        if (enableServices) {
            // channel list
            ChannelHelper.getInstance().loadChannels(appContext);

            // display order
            ChannelOrderStore.sync(1);
        }

        if (!isDefaultLauncher) {
            if (ViewUtils.localeMap == null) {
                ViewUtils.localeMap = new HashMap<>();
            }
            // Cleared and refilled so the map holds exactly these three entries; its keys are
            // looked up with SettingsStore.getLanguage here and in onConfigurationChanged.
            ViewUtils.localeMap.clear();
            ViewUtils.localeMap.put("CN_zh_s", Locale.SIMPLIFIED_CHINESE);
            ViewUtils.localeMap.put("CN_zh_t", Locale.TRADITIONAL_CHINESE);
            ViewUtils.localeMap.put("US_en", Locale.ENGLISH);

            // apply the saved language
            String language = SettingsStore.getInstance().getLanguage();
            if (ViewUtils.localeMap.containsKey(language)) {
                // Applies the saved language at start-up; a language not in the map leaves the
                // system locale in effect.
                Configuration config = appContext.getResources().getConfiguration();
                config.setLocale(ViewUtils.localeMap.get(language));
                DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
                appContext.getResources().updateConfiguration(config, displayMetrics);
            }

            LocalDataUtil.getInstance().clearCache(appContext);
            Intent serviceIntent = new Intent(appContext, ATVChannelsService.class);
            appContext.startService(serviceIntent);
        }

        // Both native libraries must load before initRKey; a missing library throws
        // UnsatisfiedLinkError, which ends onCreate.
        System.loadLibrary("crypto");
        System.loadLibrary("tmskey_jni");
        JNICryptoAPI.initRKey();

        // both RSA keys must be present and loadable
        if (!(!TextUtils.isEmpty(JNICryptoAPI.sRPriKey) && !TextUtils.isEmpty(JNICryptoAPI.sRPubKey)
                && RsaKeyUtil.loadPrivateKey(JNICryptoAPI.sRPriKey)
                && RsaKeyUtil.loadPublicKey(JNICryptoAPI.sRPubKey))) {
            // Returning here skips everything below: isOreoOrLater stays false, the VM policy is
            // not set, and no reporter timers or login API are started.
            Logger.error("MyRepublic", "Init XMedia crypto fail, exit.");
            return;
        }

        int ver = Build.VERSION.SDK_INT;
        Logger.debug("MyRepublic", "SDK version:" + ver);
        // Build.VERSION_CODES.O is API level 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isOreoOrLater = true;
        } else {
            isOreoOrLater = false;
        }

        // A builder with no detections or penalties yields an empty VM policy, replacing any
        // policy already active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The stats database is initialised before the reporter timers start; each timer is
        // started once per onCreate.
        if (startWorkers) {
            // player stats database
            PlayerStatsDb db = PlayerStatsDb.getInstance();
            db.init();

            // buffer reporter
            BufferReporter bufferReporter = BufferReporter.getInstance();
            bufferReporter.timer.start();

            // bitrate reporter
            if (QualityReporter.instance == null) {
                QualityReporter.instance = new QualityReporter();
            }
            QualityReporter qualityReporter = QualityReporter.instance;
            qualityReporter.timer.start();

            if (ErrorReporter.instance == null) {
                ErrorReporter.instance = new ErrorReporter();
            }
            ErrorReporter errorReporter = ErrorReporter.instance;
            errorReporter.timer.start();
        }

        FacebookApi.init();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(MainApplication.this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Shows the exception message as a toast, prints the stack trace, then kills this process.
        ViewUtils.showToast(appContext, (CharSequence) ex.getMessage());
        ex.printStackTrace();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
