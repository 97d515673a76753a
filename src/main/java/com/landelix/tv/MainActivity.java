/*
 * Runs the home screen of a TV app. onCreate sets the layout, reads a deep link or voice-search id
 * from the launching intent, builds the boot layer and registers for StateHolder events and
 * install broadcasts. initHome then builds the home presenter and ad banner, starts status and SMS
 * polling, refreshes channels and opens the launch target. dispatchKeyEvent matches key-down codes
 * against a fixed sequence and offers back, center and direction keys to the ad banner, boot layer
 * and home presenter before the default dispatch. onNewIntent, onRestart and onResume reset the
 * static launch flags, refresh home rows or restart the whole process after settings changes.
 */
package com.landelix.tv;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import app.apisetting.dialog.ApiSettingsDialog;
import app.apisetting.util.ApiInitializer;
import app.apisetting.util.ConfigManager;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;
import app.channel2.ChannelLoader;
import app.channel2.SessionManager;
import app.channel2.SmsNotifier;
import app.dialog.ConfirmDialog;
import app.ui.ContentPlayAction;
import app.home.HomePresenter;
import app.home.StateHolder;
import app.home.ad.AdBannerHolder;
import app.home.ad.BootController;
import app.home.category.HomeCategoryView;
import app.install2.UpgradeManager;
import app.brisavia.BrisaViaManager;
import app.player.PlayDurationReporter;
import app.player.ToastView;
import app.playback.DmsRequestManager;
import app.route.SchemeRouter;
import app.search.voice.MovieDatabase;
import app.settings.SettingsStore;
import app.ui.ApiAddressListener;
import app.ui.MainHandler;
import app.ui.ServerCheckHandler;

import common.util.text.format.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.landelix.tv.receiver.XMAppInstallRemoveReceiver;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.search.voice.Movie;
import com.landelix.tv.setting.SettingsActivityMain;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBASE64Util;

import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public UpgradeManager searchResult = null;

    public BootController bootLayer;
    public HomePresenter homeScreen;
    public AdBannerHolder homeAd;
    public ApiSettingsDialog player;
    public ToastView toastView;

    public ConfirmDialog playReminderDialog;
    public AppInstallReceiver installReceiver;

    public int pendingValue = 0;
    /**
     * Static, so it outlives any one instance; only onCreate sets it, to true.
     */
    public static boolean activityCreated = false;
    /**
     * Static launch flags: readLaunchIntent sets them, openLaunchTarget reads them, and
     * onNewIntent and onRestart clear them.
     */
    public static boolean fromLeanback = false;
    public static boolean fromVoiceSearch = false;
    public String keyBuffer = "";

    /**
     * Replaced on each initHome call, after any previous task that is still running has been
     * cancelled.
     */
    public StatusCheckTask statusTask;
    /**
     * Set to this in onCreate and null before it; initHome, openLaunchTarget and pollUserStatus
     * pass it on, so they need onCreate to have run.
     */
    public Activity activity;
    /**
     * Receives message 18 from the key sequence and is handed to the boot layer, home presenter,
     * session manager and SMS notifier.
     */
    @SuppressLint("HandlerLeak")
    public Handler eventHandler = new MainHandler(this);
    public ApiSettingsDialog.Callback eventListener = new ApiAddressListener(this);
    /**
     * Filled from the deep-link JSON by readLaunchIntent; starting empty keeps the equals checks
     * in openLaunchTarget from meeting null.
     */
    public String mExtraContentId = "";
    public String mExtraContentName = "";
    public String mExtraAssetId = "";
    public String mExtraContentType = "";
    public Movie voiceMovie = null;

    /**
     * Loads the banner image only when a holder and its ad material both exist; otherwise nothing
     * happens.
     */
    public static void playHomeAd(MainActivity mainActivity) {
        AdBannerHolder holder = mainActivity.homeAd;
        if (holder != null && holder.material != null) {
            ImageLoader.getInstance().loadDefaultImageWithCallback(holder.imageView,
                    holder.material.url, holder.context, holder.loadListener);
        }
    }

    /**
     * EventBus delivers these on the main thread. Code 8211 is ignored, 8212 reruns
     * pollUserStatus, 8213 shows a play reminder, and any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StateHolder event) {
        if (event == null) {
            return;
        }
        StringUtils.log(StringUtils.builder("MainEvent:"), event.code, "MainActivity");
        switch (event.code) {
            case 8211:
                break;
            case 8212:
                Logger.debug("MainActivity", "into event bus msg_get_user_status");
                pollUserStatus();
                break;
            case 8213:
                // For code 8213 the payload must be an ElementContentInfo; any other type throws
                // ClassCastException here.
                ElementContentInfo channelReservationInfo = (ElementContentInfo) event.payload;
                // The dialog and its ContentPlayAction are built again for every 8213 event, so
                // confirming plays the content of the reservation shown.
                playReminderDialog = new ConfirmDialog(MainActivity.this, false, new ContentPlayAction(MainActivity.this, channelReservationInfo));
                playReminderDialog.show(
                        channelReservationInfo.channelName + " " + channelReservationInfo.title,
                        getString(R.string.epg_reserve_dialog), getString(R.string.epg_dialog_sure),
                        getString(R.string.dialog_cancel));
                break;
        }
    }

    /**
     * Handles key-down events only: it feeds the key sequence, then lets the ad banner, boot layer
     * and home presenter claim back, center and direction keys before the default dispatch.
     */
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();

        // Key-up events skip the sequence and the routing below, so each press counts once.
        if (action == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(keyEvent);
        }

        // Any key-down resets the BrisaViaManager counter and clears the home-key flag that
        // onPause and onResume read.
        BrisaViaManager.getInstance().counter = 0;
        XMHomeEventReceiver.homeKeyPressed = false;

        // Collects pressed keys while they still match the key sequence below.
        keyBuffer += keyCode;
        Logger.debug("MainActivity", "keyCode:" + keyCode);
        StringUtils.log(new StringBuilder().append("mCodeInputed:"), keyBuffer, "MainActivity");
        // The buffer survives only while it is a prefix of the sequence. Any other key empties it,
        // including that key's own digits. Codes are appended as decimal text, so a two-digit code
        // adds two characters.
        // The whole sequence opens the API settings dialog (message 18).
        if (keyBuffer.equals("19212122222223")) {
            // Cleared on a full match, so the next press starts a new attempt.
            keyBuffer = "";
            eventHandler.sendEmptyMessage(18);
        } else if (!"19212122222223".startsWith(keyBuffer)) {
            // Example: a press of code 19 gives "19", a prefix, so it stays; code 7 next gives
            // "197", not a prefix, so the buffer empties.
            keyBuffer = "";
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                return super.dispatchKeyEvent(keyEvent);
            // With no visible ad, back is offered to the boot layer, then the home presenter; if
            // neither takes it, a default launcher keeps the activity and any other setup finishes
            // it.
            case KeyEvent.KEYCODE_BACK:
                if (homeAd == null || !homeAd.isVisible()) {
                    if (bootLayer.handleKey(keyCode)) {
                        return true;
                    }
                    if (homeScreen != null && homeScreen.handleKey(keyCode)) {
                        return true;
                    }
                    if (MainApplication.isDefaultLauncher) {
                        return true;
                    }
                    finish();
                    return true;
                }
                // A visible ad banner takes back to close itself, and nothing else sees the key.
                ViewUtils.hideView(homeAd.view);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (homeAd != null && homeAd.isVisible()) {
                    return true;
                }
                if (homeScreen != null && homeScreen.handleKey(keyCode)) {
                    return true;
                }
                return super.dispatchKeyEvent(keyEvent);
            // Down goes to the boot layer before the ad check, unlike up, so the boot layer can
            // take it even while the banner shows.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (bootLayer.handleKey(keyCode)) {
                    return true;
                }
                if (homeAd != null && homeAd.isVisible()) {
                    return true;
                }
                if (homeScreen != null && homeScreen.handleKey(keyCode)) {
                    return true;
                }
                return super.dispatchKeyEvent(keyEvent);
            // Left and right are swallowed while the ad banner or the boot layer's root view is
            // visible.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (homeAd != null && homeAd.isVisible()) {
                    return true;
                }
                if (ViewUtils.isViewVisible(bootLayer.rootView)) {
                    return true;
                }
                return super.dispatchKeyEvent(keyEvent);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (homeAd != null && homeAd.isVisible()) {
                    return true;
                }
                if (ViewUtils.isViewVisible(bootLayer.rootView)) {
                    return true;
                }
                return super.dispatchKeyEvent(keyEvent);
            // Center goes first to the boot layer; with the banner visible it opens the ad's link,
            // then the break leads to hiding the banner.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (bootLayer.handleKey(keyCode)) {
                    return true;
                }
                if (homeAd != null && homeAd.isVisible()) {
                    SchemeRouter.getInstance().handleUrl(activity, homeAd.material.linkUrl, homeAd.adInfo.adId);
                    break;
                }
                else {
                    return super.dispatchKeyEvent(keyEvent);
                }
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
        // Reached only through the break in the center case, which requires homeAd to be non-null
        // and visible.
        ViewUtils.hideView(homeAd.view);
        return true;
    }

    /**
     * Gets or creates the SessionManager singleton, points it at this activity and eventHandler,
     * then schedules refreshRunnable or stops the polling, as the status setting says.
     */
    public final void pollUserStatus() {
        if (SessionManager.instance == null) {
            SessionManager.instance = new SessionManager();
        }
        SessionManager sessionManager = SessionManager.instance;
        sessionManager.activity = activity;
        sessionManager.handler = eventHandler;
        sessionManager.loggedOut = SettingsStore.getInstance().isStatusEnabled();

        Handler handler = sessionManager.handler;
        if (handler != null) {
            if (sessionManager.loggedOut) {
                handler.postDelayed(sessionManager.refreshRunnable, 30000);
            } else {
                // When loggedOut is false, a status task still running is cancelled and any queued
                // refreshRunnable is dropped, so no refresh fires afterwards.
                AsyncTask task = sessionManager.statusTask;
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    sessionManager.statusTask.cancel(true);
                }
                sessionManager.handler.removeCallbacks(sessionManager.refreshRunnable);
            }
        }
    }

    /**
     * Builds the home screen and starts its background work; it needs bootLayer and activity from
     * onCreate, and opens the launch target last, once the home presenter exists.
     */
    public final void initHome() {
        homeScreen = new HomePresenter(activity, findViewById(R.id.home_screen_stylec), eventHandler);
        homeScreen.banner = bootLayer;
        homeScreen.setupB2bView();
        ViewUtils.showView(homeScreen.rootView);

        if (statusTask != null && statusTask.getStatus() == AsyncTask.Status.RUNNING) {
            statusTask.cancel(true);
        }

        statusTask = new StatusCheckTask();
        // A new cached thread pool runs the task, so it does not wait behind other AsyncTasks.
        statusTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        ConfigManager.getInstance().fetchRemoteData();

        if (SmsNotifier.instance == null) {
            SmsNotifier.instance = new SmsNotifier();
        }
        SmsNotifier smsNotifier = SmsNotifier.instance;
        smsNotifier.activity = activity;
        smsNotifier.handler = eventHandler;

        if (MainApplication.isOreoOrLater && MainApplication.useCache) {
            // Removing before posting leaves one queued refreshRunnable even if initHome runs
            // again.
            smsNotifier.handler.removeCallbacks(smsNotifier.refreshRunnable);
            smsNotifier.handler.post(smsNotifier.refreshRunnable);
        }
        // The null check passes here because handler was just set to eventHandler; polling starts
        // 30 s later and only when MainApplication.useCache is set.
        if (smsNotifier.handler != null && MainApplication.useCache) {
            smsNotifier.handler.postDelayed(smsNotifier.pollRunnable, 30000);
        }

        pollUserStatus();
        ChannelLoader.getInstance().refresh();
        // Until this line homeAd is null, and the key handling treats a null banner as not shown.
        homeAd = new AdBannerHolder(activity, findViewById(R.id.home_ad_item));
        ApiInitializer.getInstance().callback = new ServerCheckHandler(this);
        ApiInitializer.getInstance().startAdInit();
        DmsRequestManager.getInstance().fetchCycleTime();

        Logger.debug("MainActivity", "sIsFromLeanback:" + fromLeanback);
        Logger.debug("MainActivity", "sIsFromVoiceSearch:" + fromVoiceSearch);
        openLaunchTarget();
    }

    /**
     * For a deep link, Live plays the channel, Vod opens its detail page, ShortVideo starts
     * playback, and Menu or any other type opens nothing; for voice search it opens the found
     * movie's detail page.
     */
    private void openLaunchTarget() {
        if (fromLeanback || fromVoiceSearch) {
            if (fromLeanback) {
                if (mExtraContentType.equals("Live")) {
                    ViewUtils.playChannel(activity, -1, mExtraContentId, mExtraContentName, mExtraAssetId, null);
                } else if (mExtraContentType.equals("Vod")) {
                    ViewUtils.openDetail(activity, mExtraContentId, mExtraContentName);
                } else if (!mExtraContentType.equals("Menu")) {
                    if (mExtraContentType.equals("ShortVideo")) {
                        // The short video's content info gets the asset id and a play progress of
                        // "0", while the content id and name go to startPlayback directly.
                        ElementContentInfo contentInfo = new ElementContentInfo();
                        contentInfo.playProgress = "0";
                        contentInfo.name = mExtraContentName;
                        contentInfo.contentId = mExtraAssetId;
                        ViewUtils.startPlayback(activity, mExtraContentId, mExtraContentName, contentInfo, -1, "", "", null);
                    }
                }
            } else if (fromVoiceSearch && voiceMovie != null) {
                // An unknown voice id leaves voiceMovie null, so nothing opens.
                ViewUtils.openDetail(activity, voiceMovie.getContentId(), voiceMovie.getTitle());
            }
        }
    }

    /**
     * super.onCreate runs the reservation check first; the layout is set before any findViewById
     * below, which would return null otherwise.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("MainActivity", "onCreate");
        setContentView(R.layout.main_activity);
        activity = this;
        activityCreated = true;
        // Lets Event receive StateHolder posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        PlayDurationReporter.getInstance();

        // Reads the intent before the views are built; openLaunchTarget acts on the result later,
        // from initHome.
        readLaunchIntent();

        toastView = new ToastView(findViewById(R.id.home_toast));
        bootLayer = new BootController(activity, findViewById(R.id.home_boot_layout), eventHandler);
        ProgressBar loadingView = (ProgressBar) findViewById(R.id.loadingView);

        // Clearing the three change flags means onRestart reacts only to changes made after this
        // start.
        SettingsStore.getInstance().setLanguageChange(false);
        SettingsStore.getInstance().setXmediaStyleLiveChange(false);
        SettingsStore.getInstance().setXmediaStyleChange(false);

        installReceiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(XMAppInstallRemoveReceiver.ACTION);
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; onDestroy unregisters the
        // receiver.
        registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sets either the deep-link fields or the voice-search fields from the current intent, never
     * both in one call.
     */
    private void readLaunchIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        boolean isDeepLink = true;
        if (data != null) {
            List<String> segments = data.getPathSegments();
            // A deep link needs at least two path segments with the first equal to openchannel:
            // /openchannel/abc gives ["openchannel", "abc"] and passes, /openchannel alone does
            // not.
            if (segments.size() <= 1 || !segments.get(0).equals("openchannel")) {
                isDeepLink = false;
            }
        } else {
            isDeepLink = false;
        }

        if (isDeepLink) {
            List<String> segments = data.getPathSegments();
            String encoded = segments.get(1);
            // The second segment is Base64 decoded and read as JSON with contentId, name, assetId
            // and type keys.
            String decoded = new String(XMediaBASE64Util.decode(encoded));
            try {
                JSONObject channelInfo = new JSONObject(decoded);
                // getString throws JSONException for a missing key, so fields read before it keep
                // their new values while fromLeanback stays as it was.
                mExtraContentId = channelInfo.getString("contentId");
                mExtraContentName= channelInfo.getString("name");
                mExtraAssetId = channelInfo.getString("assetId");
                mExtraContentType = channelInfo.getString("type");

                Logger.debug("MainActivity", "mExtraContentId:" + mExtraContentId);
                Logger.debug("MainActivity", "mExtraContentName:" + mExtraContentName);
                Logger.debug("MainActivity", "mExtraAssetId:" + mExtraAssetId);
                Logger.debug("MainActivity", "mExtraContentType:" + mExtraContentType);

                // Only a non-empty content id marks the launch as a deep link for
                // openLaunchTarget.
                fromLeanback = !TextUtils.isEmpty(mExtraContentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a deep link, an int extra other than -1 marks a voice-search launch.
            int voiceContentId = getIntent().getIntExtra("xmediatv_voice_contentid", -1);
            Logger.debug("MainActivity", "isFromVoiceSearch : contentId : " + voiceContentId);
            if (voiceContentId != -1) {
                fromVoiceSearch = true;
                // findById may return null for an unknown id, so the log line below runs only
                // when a movie is found.
                voiceMovie = MovieDatabase.findById(voiceContentId);
                if (voiceMovie != null) {
                    Logger.debug("MainActivity", StringUtils.builder("movie.contentId:").append(voiceMovie.getContentId()).toString());
                }
            }
        }
    }

    /** A link to the running app: singleTask hands it here; it opens at once if the home is up, else once initHome runs. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because readLaunchIntent reads getIntent, which would otherwise
        // still return the first launch intent.
        setIntent(intent);
        // Both flags reset so a new link of one kind does not also reopen the last target of the
        // other kind.
        fromLeanback = false;
        fromVoiceSearch = false;
        readLaunchIntent();
        if (homeScreen != null) {
            openLaunchTarget();
        }
    }

    /**
     * A language or style change restarts the whole process, a live-style change only has its flag
     * cleared, and otherwise the launch flags clear and the home rows refresh.
     */
    public void onRestart() {
        super.onRestart();
        Logger.debug("MainActivity", "onRestart");

        if (SettingsStore.getInstance().isLanguageChange() || SettingsStore.getInstance().isXmediaStyleChange()) {
            restartApp();
        } else if (SettingsStore.getInstance().isXmediaStyleLiveChange()) {
            SettingsStore.getInstance().setXmediaStyleLiveChange(false);
        } else {
            if (fromLeanback) {
                fromLeanback = false;
            }
            if (fromVoiceSearch) {
                fromVoiceSearch = false;
            }
            if (homeScreen != null) {
                homeScreen.recommendPage.topBar.refreshAccount();
                HomeCategoryView categoryView = homeScreen.categoryPage;
                // categoryView.contents must hold at least three entries here: the live row
                // reloads if the live screen changed it, the record row if favorites changed.
                categoryView.contents.get(2).refresh();
                categoryView.contents.get(1).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("MainActivity", "onResume");

        // Only the first matching branch runs: an exit request restarts the app, then a built
        // banner with the boot not started resets loadFinished, then a home-key return clears its
        // flag, else the home presenter is released.
        if (SettingsActivityMain.shouldExit) {
            restartApp();
        }
        else if (homeAd != null && !bootLayer.bootStarted) {
            bootLayer.loadFinished = false;
        }
        else if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
        }
        else if (homeScreen != null) {
            homeScreen.release();
        }
    }

    /**
     * The static setters store the value on the given activity and return it.
     */
    public static int setPendingValue(MainActivity mainActivity, int pendingValue) {
        mainActivity.pendingValue = pendingValue;
        return pendingValue;
    }

    public static ApiSettingsDialog setPlayer(MainActivity mainActivity, ApiSettingsDialog player) {
        mainActivity.player = player;
        return player;
    }

    public static HomePresenter getHomeScreen(MainActivity mainActivity) {
        return mainActivity.homeScreen;
    }

    public static UpgradeManager setSearchResult(MainActivity mainActivity, UpgradeManager searchResult) {
        mainActivity.searchResult = searchResult;
        return searchResult;
    }

    // Only hands the flag back; nothing is stored.
    public static boolean passFlag(MainActivity mainActivity, boolean flag) {
        return flag;
    }

    public static ToastView getToastView(MainActivity mainActivity) {
        return mainActivity.toastView;
    }

    public static void triggerRestart(MainActivity mainActivity) {
        mainActivity.restartApp();
    }

    public static int getPendingValue(MainActivity mainActivity) {
        return mainActivity.pendingValue;
    }

    public static AdBannerHolder getHomeAd(MainActivity mainActivity) {
        return mainActivity.homeAd;
    }

    public static UpgradeManager getSearchResult(MainActivity mainActivity) {
        return mainActivity.searchResult;
    }

    public static Activity getHostActivity(MainActivity mainActivity) {
        return mainActivity.activity;
    }

    public static void triggerInitHome(MainActivity mainActivity) {
        mainActivity.initHome();
    }

    public static ApiSettingsDialog getPlayer(MainActivity mainActivity) {
        return mainActivity.player;
    }

    public static ApiSettingsDialog.Callback getEventListener(MainActivity mainActivity) {
        return mainActivity.eventListener;
    }

    /**
     * When the app is not the default launcher, a fresh MainActivity is started in a new, cleared
     * task first; the process is killed in both cases, so nothing after this call runs.
     */
    public final void restartApp() {
        if (!MainApplication.isDefaultLauncher) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Unregisters the receiver first and EventBus after super, then kills the process, so
     * destroying this activity ends the app.
     */
    public void onDestroy() {
        unregisterReceiver(installReceiver);
        super.onDestroy();
        Logger.debug("MainActivity", "onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("MainActivity", "onPause");
        // Leaving through the home key finishes the activity unless it is the default launcher.
        if (XMHomeEventReceiver.homeKeyPressed && !MainApplication.isDefaultLauncher) {
            finish();
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Overwrites the fragment state saved under this key with null, so fragments are not
        // restored from it when the activity is recreated.
        savedInstanceState.putParcelable("android:support:fragments", null);
    }

    private class StatusCheckTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        public ReturnDefaultElement doInBackground(Void... args) {
            return null;
        }

        @Override
        public void onPostExecute(ReturnDefaultElement result) {
            // A null result or a nonzero resultCode counts as failure.
            if (result == null || result.resultCode != 0) {
                passFlag(MainActivity.this, false);
            } else {
                passFlag(MainActivity.this, true);
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Refreshes the first home category row when the install or remove broadcast arrives; before
     * initHome there is no home screen and the broadcast is ignored.
     */
    private class AppInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(XMAppInstallRemoveReceiver.ACTION) && getHomeScreen(MainActivity.this) != null) {
                // Assumes categoryPage.contents holds at least one row.
                getHomeScreen(MainActivity.this).categoryPage.contents.get(0).refresh();
            }
        }
    }
}
