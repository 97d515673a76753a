/*
 * Runs full-screen live TV playback for a remote-controlled device. It reads the channel and an
 * optional play-URL element from the launching intent, then builds the player, overlays and panels
 * in initViews. Remote keys are routed through dispatchKeyEvent, onKeyDown and onKeyUp into
 * handleKeyEvent, which opens, closes and navigates those panels. Playback and channel changes are
 * requested by posting messages to mHandler: 100 carries a channel, 8193 an authorisation id and
 * 8195 a URL. Time shift is tracked by isTimeShift plus timeShiftTracker.elapsedUnits; left and
 * right keys step that count and seekTimeShift turns it into a URL. Static flags and
 * ApiSettingsDefaults share the foreground, picture-in-picture and current-channel state with the
 * rest of the app, and onCreate must run initViews before onResume posts playRunnable.
 */
package com.landelix.tv.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.apisetting.dialog.ApiSettingsDefaults;
import player.control.PlaybackControlListener;
import app.dialog.ConfirmDialog;
import app.live.more.ActivityHolder;
import app.live.more.ChannelSwitchListener;
import app.live.more.LiveAdView;
import app.live.more.LiveMorePanel;
import app.live.more.LoadingOverlay;
import app.live.more.PlayAuthTask;
import app.live.more.PlayRetryTask;
import app.live.more.PlayUrlInfo;
import app.live.more.PlaybackReporter;
import app.live.more.PlayerControlPanel;
import app.live.more.PlayerEventHandler;
import app.live.more.PlayerMessageHandler;
import app.live.more.PlayerStopListener;
import app.live.more.ResetFlagTask;
import app.live.more.TimeShiftTracker;
import app.live.model.ChannelItem;
import app.live.model.ChannelPanel;
import app.live.model.ChannelRepository;
import app.live.model.LiveViewHolder;
import app.live.model.ScrollToFirstRunnable;
import app.live.epg.EpgController;
import app.live.epg.ScheduleCache;
import app.liveplayer.LiveExoPlayer;
import app.live.task.LiveParams;
import app.live.task.PlayHistoryRecorder;
import app.player.PlayInfoSelector;
import app.player.PlayerViewUtil;
import app.player.ToastView;
import app.brisavia.BrisaViaManager;
import app.player.osd.settings.SettingsOsd;
import app.route.SchemeRouter;
import app.apisetting.util.Logger;
import common.view.util.ViewUtils;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementChannelInfo;
import com.tencent.ijk.media.player.IjkMediaPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Most fields are public, and the static helpers below take the activity as a parameter, so much
 * of this state is read and written from outside instance methods.
 */
public class ATVActivityOTTLive extends BaseActivity {
    private static final String TAG = "ATVActivityOTTLive";
    /**
     * These three auto-hide codes are removed on every key-down in handleKeyEvent. At its end, one
     * of them is posted again with a 10 second delay, for whichever panel is still visible.
     */
    private static final int MSG_HIDE_CONTROLLER = 101;
    private static final int MSG_HIDE_CHANNELS = 102;
    private static final int MSG_HIDE_SETTINGS = 103;

    public static boolean pendingStart;
    public static boolean pendingStop;
    // 收到此广播后显示 EPG
    public static String actionLive = "com.landelix.tv.live";
    /**
     * Set in onResume and cleared in onPause only when not in picture-in-picture, so a floating
     * window still counts as foreground.
     */
    public static boolean isForeground;
    /**
     * True after onCreate and after leaving picture-in-picture; false after onPause and while in
     * picture-in-picture.
     */
    public static boolean isActive;
    /**
     * Mirrors the window mode; initViews reads it to skip the loading overlay when the activity is
     * created or rebuilt inside the small window.
     */
    public static boolean isInPip;
    // 首次出画后置为 true，首页回到前台时据此刷新直播列表
    // Set when a channel first shows its picture; the home live row reloads on it.
    public static boolean isVisibleForeground;
    // 收藏状态改变后置为 true，首页据此刷新收藏
    // Set when a favourite is toggled; the home live row reloads on it.
    public static boolean isLoaded;

    public ToastView toastView;    // 用于弹出轻量提示
    public LoadingOverlay loadingOverlay;   // 加载遮罩层
    public SettingsOsd settingsOsd;  // 设置面板
    /**
     * Marks which confirm dialog is open: 1 for the purchase prompt, 0 for the login prompt, -1
     * before either has been shown.
     */
    public int dialogType = -1;
    /**
     * Created lazily on the first showConfirmDialog call and reused afterwards.
     */
    public ConfirmDialog confirmDialog;
    public PlayHistoryRecorder historyRecorder;  // 频道加载，播放历史记录
    public PlayAuthTask playAuthTask;
    public LiveExoPlayer exoPlayer;    // 播放器，使用 Exo

    // 由直播调用者传过来的频道信息
    public String channelId = "";
    /**
     * The three channel strings are overwritten from intent extras in onCreate. They stay null
     * when no extra was passed and the channel repository is empty.
     */
    public String channelName = "";
    public String scheduleId = "";
    public ReturnDefaultElement playUrlElement; // 由直播调用者传过来的播放链接
    public String contentCode = "";
    public String curPlayUrl = "";   // 直播播放地址
    public String curTstvUrl = "";   // 回看播放链接
    /**
     * Built in initViews from the intent's play-URL element; its time-shift URL seeds curTstvUrl.
     */
    public PlayUrlInfo playUrlInfo = null;
    /**
     * Never null after initViews: it is either the repository entry or a placeholder whose
     * channelNumber is -1.
     */
    public ChannelItem curChannel = null;
    public boolean isTimeShift = false;
    /**
     * Holds the last URL built by seekTimeShift. It is compared there so an unchanged position is
     * not sent again, and it is cleared when authorisation starts.
     */
    public String timeShiftUrl = ""; // 快进，快退使用
    /**
     * elapsedUnits counts the steps taken back from live; seekTimeShift multiplies it by 10 to get
     * the offset placed in the URL.
     */
    public TimeShiftTracker timeShiftTracker;
    public Context context;
    public Activity activity;
    public ActionReceiver receiver;
    public View blackBg;
    public RelativeLayout rootView;
    public TextView statusText;
    public LiveAdView adView; // 广告遮罩
    public LiveViewHolder previewHolder;
    public EpgController epgController;    // EPG 频道列表
    public LiveMorePanel morePanel;    // 直播、回看多功能面板
    public ChannelPanel channelPanel; // 用于显示频道列表
    public PlayerControlPanel controlPanel;   // 底部进度条

    // 用于追踪遥控器返回键点击的次数
    public int backPressCount = 0;
    /**
     * Sent with each watch or time-shift report; reportWatchStats resets it to 0 after reporting.
     */
    public int watchTicks = 0;
    /**
     * While true, reportWatchStats returns without reporting. It starts true and is set back to
     * true after each report.
     */
    public boolean isReported = true;
    /**
     * When true and no play URL is known on resume, onResume dismisses the confirm dialog and
     * cancels message 19.
     */
    public boolean dialogShown = false;

    /**
     * Posted to mHandler from onResume, and again after a channel changed in picture-in-picture,
     * to start playback.
     */
    public Runnable playRunnable = new PlayRetryTask(this);

    /**
     * Messages and events values
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new PlayerMessageHandler(this);
    /**
     * Passed to the ConfirmDialog created in showConfirmDialog to receive its button actions.
     */
    public PlaybackControlListener dialogListener = new ChannelSwitchListener(this);

    /**
     * A handler separate from mHandler; it is given to the LiveExoPlayer in initViews.
     */
    @SuppressLint("HandlerLeak")
    public Handler playerHandler = new PlayerEventHandler(this);
    /**
     * Passed to LiveMorePanel in initViews as its host callback.
     */
    public LiveMorePanel.PanelHost panelListener = new ActivityHolder(this);

    /**
     * Reused on each entry to picture-in-picture; the aspect ratio is set again on every entry
     * before building.
     */
    public final PictureInPictureParams.Builder pipParamsBuilder = new PictureInPictureParams.Builder();

    // Set when a long press of the centre key has been handled, so its key-up is not a click.
    private boolean centerLongPressed;

    /**
     * An inner, non-static class, so onReceive can reach the enclosing activity through
     * ATVActivityOTTLive.this.
     */
    private class ActionReceiver extends BroadcastReceiver {
        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ATVActivityOTTLive.actionLive)) {
                // Registered without a handler, so this runs on the main thread and can touch the
                // panels directly.
                ATVActivityOTTLive.showEpg(ATVActivityOTTLive.this);
            }
        }
    }

    // 频道切换后记录播放历史，并上报观看统计
    public static void onChannelPlayed(ATVActivityOTTLive live) {
        // History is only written when the recorder's last channel id differs from the playing
        // one, so replaying the same channel adds no duplicate entry.
        PlayHistoryRecorder recorder = live.historyRecorder;
        String channelId = live.curChannel.info.channelId;
        if (!recorder.channelId.equals(channelId)) {
            live.historyRecorder.addToHistory(live.curChannel.info.channelId);
            PlayHistoryRecorder recorder2 = live.historyRecorder;
            ChannelItem channel = live.curChannel;
            AsyncTask task = recorder2.addTask;
            // A still-running add task is cancelled before a new one starts, so only the latest
            // channel is written.
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                recorder2.addTask.cancel(true);
            }
            recorder2.addTask = null;
            recorder2.addTask = recorder2.new AddPlayHistoryTask();
            // The current channel goes in as a one-element array. Each call passes a newly created
            // cached thread pool as the executor.
            recorder2.addTask.executeOnExecutor(Executors.newCachedThreadPool(), new ChannelItem[]{channel});
        }
        // Runs whether or not history was written; it does nothing unless isReported has been
        // cleared.
        live.reportWatchStats();
    }

    /**
     * Enters time shift at the current program: the tracker positions itself from that program,
     * then seekTimeShift builds and sends the shifted URL.
     */
    public static void startTimeShift(ATVActivityOTTLive live) {
        live.isTimeShift = true;
        ScheduleCache.Program program = ScheduleCache.getInstance().getCurrentProgram(live.curChannel.info.channelId);
        live.timeShiftTracker.seekToStartOver(live.controlPanel, program);
        live.seekTimeShift(program);
    }

    // 关闭其他面板并显示当前频道的 EPG
    public static void showEpg(ATVActivityOTTLive live) {
        // Any visible ad is released even when the EPG is already showing.
        if (live.adView.isVisible()) {
            live.adView.release();
        }
        // When the EPG is already visible nothing else happens, so a repeated broadcast does not
        // reset it. Otherwise the more, channel, settings and control panels are closed before the
        // EPG gets the channel.
        if (!live.epgController.isRootVisible()) {
            if (live.morePanel.isVisible()) {
                ViewUtils.hideView(live.morePanel.rootView);
            }
            if (live.channelPanel.isVisible()) {
                live.channelPanel.hide();
            }
            if (live.settingsOsd.isShown()) {
                live.settingsOsd.hide();
            }
            if (live.controlPanel.isShowing()) {
                live.controlPanel.hide(true);
            }
            live.epgController.setChannel(live.curChannel);
        }
    }

    /**
     * Tolerates a null adView, which is the case before initViews. The old ad is released first,
     * and a new one is only loaded when a current channel exists.
     */
    public static void reloadAd(ATVActivityOTTLive live) {
        LiveAdView ad = live.adView;
        if (ad != null) {
            ad.release();
            ChannelItem channel = live.curChannel;
            if (channel != null) {
                live.adView.loadAd(channel.info.channelId);
            }
        }
    }

    /**
     * Same null guard as reloadAd, but without loading a replacement.
     */
    public static void releaseAd(ATVActivityOTTLive live) {
        LiveAdView ad = live.adView;
        if (ad != null) {
            ad.release();
        }
    }

    /**
     * dialogType is set before the dialog opens, so the listener can tell the purchase case (1)
     * from the login case set in showLoginDialog (0).
     */
    public static void showPurchaseDialog(ATVActivityOTTLive live) {
        live.dialogType = 1;
        live.showConfirmDialog(live.getString(R.string.player_paid),
                live.getString(R.string.player_purchase),
                live.getString(R.string.dialog_cancel));
    }

    public static void showLoginDialog(ATVActivityOTTLive live) {
        live.dialogType = 0;
        live.showConfirmDialog(live.getString(R.string.player_not_login),
                live.getString(R.string.player_login),
                live.getString(R.string.dialog_cancel));
    }

    public static void switchChannel(ATVActivityOTTLive live, String channelId, String scheduleId, String channelName) {
        // Goes through the authorisation path with the schedule id, clearing the current URLs.
        // The current channel statics are updated so a change made in picture-in-picture is
        // detected when the window is restored.
        live.handlePlayAuth(scheduleId, null);
        Logger.debug(TAG, channelId + " " + scheduleId + " " + channelName);
        ApiSettingsDefaults.channelId = channelId;
        ApiSettingsDefaults.channelName = channelName;
        ApiSettingsDefaults.scheduleId = scheduleId;
        // Asks the schedule cache for the new channel's programs, as onCreate does for a channel
        // passed in the intent.
        ScheduleCache.getInstance().getPrograms(channelId);
    }

    /**
     * **********************************************************************************************
     * Initialize and lifecycle overridden methods
     * ***********************************************************************************************
     */

    @Override
    @SuppressLint("UseSparseArrays")
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "oncreate");
        super.onCreate(savedInstanceState);
        // Read before the views are built, because initViews uses isInPip to decide whether to
        // show the loading overlay.
        ATVActivityOTTLive.isInPip = isInPictureInPictureMode();
        setContentView(R.layout.live_activity);
        // The native player libraries are loaded once per process; native_profileBegin here is
        // paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.activity = this;

        // context holds the application context, used for strings and panel construction. activity
        // keeps the activity itself for objects that need it.
        this.context = getApplicationContext();

        /**
         * Receive from transferred params.
         */
        this.channelId = getIntent().getStringExtra("channelId");
        // A missing extra yields null for each of these strings.
        this.channelName = getIntent().getStringExtra("channelName");
        this.scheduleId = getIntent().getStringExtra("scheduleId");

        // 未传频道id时使用频道列表中的第一个频道
        if (this.channelId == null) {
            // Fallback to the repository's first channel. If the list is empty, channelId stays
            // null and ApiSettingsDefaults is left unchanged. This branch does not prefetch
            // programs.
            ArrayList<ChannelItem> cl = ChannelRepository.getInstance().channels;
            if (!cl.isEmpty()) {
                this.channelId = cl.get(0).info.channelId;
                this.channelName = cl.get(0).info.channelName;
                this.scheduleId = cl.get(0).info.scheduleId;
                ApiSettingsDefaults.channelId = this.channelId;
            }
        } else {
            // The shared current channel id is later compared in onPictureInPictureModeChanged to
            // detect a change made in the small window.
            ApiSettingsDefaults.channelId = this.channelId;
            ScheduleCache.getInstance().getPrograms(this.channelId);
        }

        // The extra is cast to ReturnDefaultElement; a different Serializable type would throw
        // ClassCastException here.
        Serializable urls = getIntent().getSerializableExtra("playUrl");
        if (urls != null) {
            this.playUrlElement = (ReturnDefaultElement) urls;
        }

        // The receiver lets other components open the EPG through actionLive while this activity
        // exists. It is unregistered in onDestroy.
        isActive = true;
        this.receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionLive);
        // With RECEIVER_NOT_EXPORTED, broadcasts sent by other apps are not delivered to this
        // receiver.
        registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // Runs last because it reads channelId, channelName, scheduleId and playUrlElement set
        // above.
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.receiver);
        Logger.debug(TAG, "ondestroy");
        super.onDestroy();
        // Pending messages and ticks are dropped so none run against the destroyed activity's
        // views.
        this.mHandler.removeCallbacksAndMessages(null);
        this.controlPanel.tickHandler.removeCallbacksAndMessages(null);
        this.loadingOverlay.speedHandler.removeCallbacksAndMessages(null);
        IjkMediaPlayer.native_profileEnd();
        // The manager's listener is cleared only if it is still this instance's, so a listener set
        // by a newer instance is kept.
        if (BrisaViaManager.getInstance().listener == stopListener) {
            BrisaViaManager.getInstance().listener = null;
        }
    }

    /**
     * Created fresh in each onResume and registered with the BrisaViaManager singleton.
     */
    private PlayerStopListener stopListener;

    /**
     * Also called again from onPictureInPictureModeChanged after a channel change, so every panel
     * and the player are recreated over the previous objects.
     */
    public final void initViews() {
        this.rootView = (RelativeLayout) findViewById(R.id.atv_live_root_view);
        this.blackBg = findViewById(R.id.atv_live_black_bg);
        this.statusText = (TextView) findViewById(R.id.atv_live_status);

        // 实例化播放器视图
        this.exoPlayer = new LiveExoPlayer(this, findViewById(R.id.atv_live_exo_playview), this.playerHandler);

        // The settings panel starts with no play info; it only gets one below when the intent
        // element yields a play entry.
        this.settingsOsd = new SettingsOsd(this.context, findViewById(R.id.atv_live_setting), this.mHandler);
        ElementPlayInfo element = null;
        this.settingsOsd.setPlayInfo((ReturnDefaultElement) null);

        this.toastView = new ToastView(findViewById(R.id.atv_live_toast));

        this.channelPanel = new ChannelPanel(this.context, findViewById(R.id.atv_live_channels), this.mHandler);
        // The channel list is loaded with the requested channel id, which may be null when no
        // channel was available.
        this.channelPanel.loadChannels(this.channelId);

        this.controlPanel = new PlayerControlPanel(this.context, findViewById(R.id.atv_live_play_controller), this.mHandler);
        // The control panel reads playback state from the same player instance.
        this.controlPanel.playbackState = this.exoPlayer;

        this.epgController = new EpgController(this.activity, findViewById(R.id.atv_live_epg_view));

        this.curChannel = new ChannelItem();
        // If the channel is not in the repository, a placeholder carries the intent's id, name and
        // schedule id, with channelNumber -1.
        ChannelItem channel = ChannelRepository.getInstance().findChannel(this.channelId);
        if (channel != null) {
            this.curChannel = channel;
        } else {
            this.curChannel.channelNumber = -1;
            this.curChannel.info.channelId = this.channelId;
            this.curChannel.info.channelName = this.channelName;
            this.curChannel.info.scheduleId = this.scheduleId;
        }

        /**
         * Init playUrl.
         * 初始化播放地址
         */
        if (this.playUrlElement != null) {
            // The selector picks one entry from the element's URL list. If it returns null,
            // curPlayUrl keeps its previous value and the settings panel keeps no play info.
            element = PlayInfoSelector.getInstance().selectPlayInfo(this.playUrlElement.playUrlList);
            this.playUrlInfo = new PlayUrlInfo(element, this.playUrlElement.playCode, this.playUrlElement.drmCode, this.playUrlElement.drmAuthUrl);
            // curTstvUrl is taken from playUrlInfo even when no play entry was chosen.
            this.curTstvUrl = this.playUrlInfo.timeShiftUrl;
        }
        if (element != null) {
            this.curPlayUrl = element.playUrl;
            ElementContentInfo elementContentInfo = new ElementContentInfo();
            // 音轨和字幕共用同一个空列表
            ArrayList emptyList = new ArrayList();
            elementContentInfo.tracks = emptyList;
            elementContentInfo.captions = emptyList;
            // The settings panel receives content info with no tracks or captions before it gets
            // the play element.
            this.settingsOsd.setContentInfo(elementContentInfo);
            this.settingsOsd.setPlayInfo(this.playUrlElement);
        }
        this.historyRecorder = new PlayHistoryRecorder();

        this.loadingOverlay = new LoadingOverlay(findViewById(R.id.atv_live_load));
        // Inside picture-in-picture the overlay is hidden. Otherwise it shows the channel name and
        // a loading message.
        if (isInPip) {
            this.loadingOverlay.hideLoading();
        } else {
            this.loadingOverlay.showLoading(this.channelName, this.context.getString(R.string.live_load_full_channels));
        }

        this.timeShiftTracker = new TimeShiftTracker();

        // The ad view needs the layout's view to be an ImageView; the cast throws otherwise.
        this.adView = new LiveAdView(this, (ImageView) findViewById(R.id.atv_live_ad_item_image), this.mHandler);

        this.morePanel = new LiveMorePanel(this.context, findViewById(R.id.atv_live_more), this.panelListener);
    }

    public final void initPreviewView() {
        this.previewHolder = new LiveViewHolder(this.activity, findViewById(R.id.atv_live_preview_videoview));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onresume");

        isForeground = true;
        // The manager's counter is reset here and on every key event in dispatchKeyEvent.
        BrisaViaManager.getInstance().counter = 0;
        // Any dialog the manager still has open is dismissed on resume.
        if (BrisaViaManager.getInstance().dialog != null) {
            BrisaViaManager.getInstance().dialog.dismissDialog();
        }

        /**
         * Handle if play long with ads dialog.
         */
        stopListener = new PlayerStopListener(this);
        // Cleared in onDestroy only if it is still this listener.
        BrisaViaManager.getInstance().listener = stopListener;

        // Hides the black background that is shown while a channel switch is pending.
        ViewUtils.hideView(this.blackBg);

        // 刚进入画中画时不重新播放
        if (MainApplication.pipEntered) {
            // Set by enterPictureInPicture. It is cleared here so only the first resume after
            // entering the small window skips the restart.
            MainApplication.pipEntered = false;
            return;
        }
        Logger.debug(TAG, "onResume mCurPlayUrl:" + this.curPlayUrl);
        // With no play URL yet and a dialog shown, the dialog, pending message 19 and loading
        // overlay are cleared before playback is retried.
        if (TextUtils.isEmpty(this.curPlayUrl) && this.dialogShown) {
            this.dialogShown = false;
            this.confirmDialog.dismiss();
            this.mHandler.removeMessages(19);
            this.loadingOverlay.hideLoading();
        }
        // Playback is requested on every other resume, because onPause resets the player unless
        // the window is in picture-in-picture.
        this.mHandler.post(this.playRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onpause");
        isActive = false;
        // In picture-in-picture the player keeps running and the activity still counts as
        // foreground.
        if (!isInPictureInPictureMode()) {
            isForeground = false;
            this.exoPlayer.reset();
        }
        // The home-key flag is consumed here and the activity finishes instead of staying paused.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    @Override
    public void onStop() {
        Logger.debug(TAG, "onstop");
        super.onStop();
    }

    /**
     * **********************************************************************************************
     * For picture in picture mode control config
     * ***********************************************************************************************
     */

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        Logger.debug(TAG, "onPictureInPictureModeChanged==>" + isInPictureInPictureMode);
        ATVActivityOTTLive.isInPip = isInPictureInPictureMode;
        // On entering the small window, the loading overlay and controls are hidden and the
        // activity is marked inactive.
        if (isInPictureInPictureMode) {
            this.loadingOverlay.hideLoading();
            isActive = false;
            this.controlPanel.hide(true);
            return;
        }
        isActive = true;

        /**
         * if change channel in small window mode the when changed back need to refresh.
         */
        if (!ApiSettingsDefaults.channelId.equals(this.curChannel.info.channelId)) {
            // A channel was changed while in the small window. The URL and player are cleared, the
            // shared channel is adopted, all views are rebuilt and playback restarts.
            this.curPlayUrl = "";
            this.exoPlayer.reset();
            this.channelId = ApiSettingsDefaults.channelId;
            this.channelName = ApiSettingsDefaults.channelName;
            this.scheduleId = ApiSettingsDefaults.scheduleId;
            initViews();
            this.mHandler.post(this.playRunnable);
            return;
        }
        // When the channel is unchanged, a ResetFlagTask runs after 2000 ms.
        this.mHandler.postDelayed(new ResetFlagTask(this), 2000);
    }

    public final void enterPictureInPicture() {
        // Set before entering so the resume that follows skips restarting playback.
        MainApplication.pipEntered = true;
        // The window keeps the root view's shape; for example, a 1920 by 1080 root gives a ratio
        // of 1920 to 1080.
        Rational rational = new Rational(this.rootView.getWidth(), this.rootView.getHeight());
        this.pipParamsBuilder.setAspectRatio(rational).build();
        enterPictureInPictureMode(this.pipParamsBuilder.build());
    }

    /**
     * **********************************************************************************************
     * Common methods for live view and component
     * ***********************************************************************************************
     */

    public final void reportWatchStats() {
        // Reports at most once each time isReported is cleared; afterwards the tick count is reset
        // to 0.
        if (this.isReported) {
            return;
        }
        PlaybackReporter.getInstance().reportLive(this.curChannel.info.scheduleId, this.watchTicks, this.contentCode);
        this.isReported = true;
        this.watchTicks = 0;
    }

    public final void updateTimeShiftStatus() {
        // The status text shows the time-shift label only while isTimeShift is true.
        if (this.isTimeShift) {
            this.statusText.setText(this.context.getString(R.string.live_status_timeshift));
            ViewUtils.showView(this.statusText);
        } else {
            ViewUtils.hideView(this.statusText);
        }
    }

    public final void showSettings() {
        // Settings are not opened during time shift or when already shown. The channel list and
        // controls are closed first.
        if (!this.settingsOsd.isShown() && !this.isTimeShift) {
            this.channelPanel.hide();
            this.controlPanel.hide(true);
            this.settingsOsd.show();
        }
    }

    // 刷新播放信息/授权返回的配置
    public final void handlePlayAuth(String authId, ElementPlayInfo play) {
        Logger.debug(TAG, "playAuth:" + authId);
        // Every call resets the player, hides the controls and loading overlay, and releases the
        // ad. Message 19 is removed and posted again after 1500 ms, so only one is ever pending.
        this.exoPlayer.reset();
        this.controlPanel.hide(true);
        this.loadingOverlay.hideLoading();
        this.mHandler.removeMessages(19);
        this.mHandler.sendEmptyMessageDelayed(19, 1500);
        // The channel list marks curChannel, so callers update curChannel before calling.
        this.channelPanel.setSelectedChannelId(this.curChannel.info.channelId);
        this.adView.release();

        // With a play entry, quality and codec are stored in LiveParams and both URLs are taken.
        // For URLs that PlayerViewUtil does not count as live, the player also gets the schedule
        // id and content code. The URL is then sent at once as message 8195.
        if (play != null) {
            LiveParams.qualityName = play.qualityName;
            LiveParams.videoCodec = play.vcodec;
            this.curTstvUrl = play.timeShiftUrl;
            this.curPlayUrl = play.playUrl;
            if (!PlayerViewUtil.isLiveUrl(this.curPlayUrl)) {
                this.exoPlayer.channelCode = this.curChannel.info.scheduleId;
                this.exoPlayer.channelId = this.contentCode;
            }
            Message msg = new Message();
            msg.what = 8195;
            msg.obj = this.curPlayUrl;
            this.mHandler.sendMessage(msg);
            return;
        }
        // Without a play entry, the URLs and the time-shift start are cleared. Any pending 8193 is
        // replaced, so rapid switches leave only the last authId, sent after 100 ms.
        this.curPlayUrl = "";
        this.timeShiftUrl = "";
        this.timeShiftTracker.firstPlayTime = "";
        this.mHandler.removeMessages(8193);
        Message msg2 = new Message();
        msg2.what = 8193;
        msg2.obj = authId;
        this.mHandler.sendMessageDelayed(msg2, 100);
    }

    public final void seekTimeShift(ScheduleCache.Program program) {
        PlayerControlPanel panel = this.controlPanel;
        // In mode 0 the passed program is stored on the panel; otherwise the panel loads its
        // current program. In both cases the mode then becomes 1.
        if (panel.playMode == 0) {
            panel.currentProgram = program;
        } else {
            panel.loadCurrentProgram();
        }
        this.controlPanel.playMode = 1;
        TimeShiftTracker timeShiftTracker = this.timeShiftTracker;
        String curUrl = this.curPlayUrl;
        String tsUrl = this.curTstvUrl;
        // The offset is elapsedUnits times 10; for example, 3 steps give 30.
        int time = timeShiftTracker.elapsedUnits * 10;
        String newLink;
        // For a live URL the offset is appended, giving "<url>?tstm=30". Otherwise the token
        // OFFSET in curTstvUrl is replaced, so ".../OFFSET/..." becomes ".../30/...".
        if (PlayerViewUtil.isLiveUrl(curUrl)) {
            newLink = new StringBuilder(String.valueOf(curUrl)).append("?tstm=")
                    .append(String.valueOf(time)).toString();
        } else {
            newLink = tsUrl.replace("OFFSET", String.valueOf(time));
        }
        // An unchanged link is not sent again, so releasing a key without moving does not restart
        // the stream.
        if (this.timeShiftUrl.equals(newLink)) {
            return;
        }
        this.timeShiftUrl = newLink;
        Logger.debug(TAG, "mTimeShiftUrl:" + this.timeShiftUrl);
        Handler handler = this.mHandler;
        // The new URL is sent as message 8195 after 200 ms.
        handler.sendMessageDelayed(handler.obtainMessage(8195, this.timeShiftUrl), 200);
    }

    public final void showConfirmDialog(String message, String confirmText, String cancelText) {
        // The dialog is created on first use and then reused; its title is always the current
        // channel's name.
        if (this.confirmDialog == null) {
            this.confirmDialog = new ConfirmDialog(this.activity, false, this.dialogListener);
        }
        this.confirmDialog.show(this.curChannel.info.channelName, message, confirmText, cancelText);
    }

    @Override
    public void onDialogAction(String channelId, String param1, String seek) {
        // The black background covers the picture until the switch completes. The channel passed
        // in message 100 is null when the id is not in the repository.
        ViewUtils.showView(this.blackBg);
        Message msg = new Message();
        msg.what = 100;
        new ElementChannelInfo();
        new ArrayList<>();
        msg.obj = ChannelRepository.getInstance().findChannel(channelId);
        this.mHandler.sendMessage(msg);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press resets the manager's counter.
        BrisaViaManager.getInstance().counter = 0;
        // Keys other than centre go to handleKeyEvent for both down and up; a true result consumes
        // them. The centre key passes to super so onKeyDown and onKeyUp can tell a long press from
        // a click.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // 长按确认键关闭当前显示的面板
            if (event.getRepeatCount() != 0) {
                if (this.channelPanel.isVisible()) {
                    this.channelPanel.hide();
                } else if (this.controlPanel.isShowing()) {
                    this.controlPanel.hide(false);
                } else if (this.settingsOsd.isShown()) {
                    this.settingsOsd.hide();
                } else if (this.epgController.isRootVisible()) {
                    ViewUtils.hideView(this.epgController.rootView);
                }
                // Marks the press as long so the matching key-up is swallowed.
                this.centerLongPressed = true;
                return true;
            }
            this.centerLongPressed = false;
            // Tracking the down event lets the framework deliver the long-press sequence for this
            // key.
            event.startTracking();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key-up that ends a long press is consumed here and does not act as a click.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && this.centerLongPressed) {
            this.centerLongPressed = false;
            return true;
        }
        // A short centre press is handled on key-up. handleKeyEvent sees ACTION_UP and runs the
        // centre-key actions.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getRepeatCount() == 0) {
            if (handleKeyEvent(event)) {
                return true;
            }
            event.startTracking();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true when the key is consumed. Paths that break out of the switches reach the end,
     * which posts the auto-hide timer again and returns false so the framework handles the key
     * too.
     */
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        int event = keyEvent.getAction();
        int key = keyEvent.getKeyCode();
        if (event == KeyEvent.ACTION_DOWN) {
            // Every key-down cancels the pending auto-hide messages; the end of this method posts
            // one again for the panel still visible.
            this.mHandler.removeMessages(MSG_HIDE_CHANNELS);
            this.mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            this.mHandler.removeMessages(MSG_HIDE_SETTINGS);
            // Any other key breaks a double press of back.
            if (key != KeyEvent.KEYCODE_BACK) {
                this.backPressCount = 0;
            }
            // 左右键在无法时移时打开多功能面板
            boolean showMorePanel = false;
            switch (key) {
                // Menu opens settings unless time shift is active.
                case KeyEvent.KEYCODE_MENU:
                    showSettings();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the topmost overlay first: ad, settings, EPG, more panel,
                    // channel list, then controls.
                    if (this.adView != null && this.adView.isVisible()) {
                        this.adView.release();
                    } else if (this.settingsOsd.isShown()) {
                        this.settingsOsd.toggle();
                    } else if (this.epgController.isRootVisible()) {
                        ViewUtils.hideView(this.epgController.rootView);
                    } else if (this.morePanel.isVisible()) {
                        ViewUtils.hideView(this.morePanel.rootView);
                    } else if (this.channelPanel.isVisible()) {
                        this.mHandler.sendEmptyMessage(MSG_HIDE_CHANNELS);
                    } else if (this.controlPanel.isShowing()) {
                        this.controlPanel.hide(true);
                    } else {
                        // The count restarts unless the toast from the previous press is still
                        // showing, so the second press must come while it is visible.
                        if (!this.toastView.isShowing()) {
                            this.backPressCount = 0;
                        }
                        // Post-increment: the first press sees 0, shows a toast and leaves the
                        // count at 1. A second press while the toast is visible sees 1 and acts.
                        if (this.backPressCount++ >= 1) {
                            if (!this.isTimeShift) {
                                // 非时移状态下连按两次返回，交给系统处理退出
                                break;
                            }
                            // A double press during time shift returns to live. The tracker is
                            // cleared, the panel goes back to mode 0, the live URL is sent as 8195
                            // and time-shift stats are reported.
                            this.isTimeShift = false;
                            updateTimeShiftStatus();
                            this.timeShiftTracker.firstPlayTime = "";
                            this.timeShiftTracker.elapsedUnits = 0;
                            this.controlPanel.timeshiftTicking = false;
                            this.controlPanel.showTimeshiftTime(0);
                            this.controlPanel.hide(true);
                            this.controlPanel.playMode = 0;
                            Message msg = new Message();
                            msg.what = 8195;
                            msg.obj = this.curPlayUrl;
                            this.mHandler.sendMessage(msg);
                            this.backPressCount = 0;
                            PlaybackReporter.getInstance().reportTimeshift(this.curChannel.info.scheduleId,
                                    this.curChannel.info.channelId, this.watchTicks, this.contentCode);
                        } else if (this.isTimeShift) {
                            this.toastView.show(this.context.getString(R.string.player_exit_timeshift));
                        } else {
                            this.toastView.show(this.context.getString(R.string.player_exit_play));
                        }
                    }
                    // Back is consumed in every case except a double press outside time shift.
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // In the EPG or settings, returning false lets focus move within them. The
                    // more panel and time shift consume the key.
                    if (this.epgController.isRootVisible() || this.settingsOsd.isShown()) {
                        return false;
                    }
                    if (this.morePanel.isVisible() || this.isTimeShift) {
                        return true;
                    }
                    if (this.channelPanel.isVisible()) {
                        ChannelPanel channelsPanel = this.channelPanel;
                        // While the category column shows, focus moves there; otherwise the
                        // selection moves up with wraparound. For example, index 0 of 5 channels
                        // becomes -1 and wraps to 4.
                        if (ViewUtils.isViewVisible(channelsPanel.categoryLayout)) {
                            return false;
                        } else if (channelsPanel.channels.size() > 1) {
                            channelsPanel.selectedIndex--;
                            if (channelsPanel.selectedIndex < 0) {
                                channelsPanel.selectedIndex = channelsPanel.channels.size() - 1;
                            }
                            channelsPanel.buildGridChannels(channelsPanel.selectedIndex);
                            channelsPanel.refreshPanels();
                            // Message 114 is sent when the selected channel has no preview URL;
                            // otherwise 115 carries the URL.
                            if (channelsPanel.channels.get(channelsPanel.selectedIndex).info.previewUrl == null || channelsPanel.channels.get(channelsPanel.selectedIndex).info.previewUrl.equals("")) {
                                channelsPanel.handler.sendEmptyMessage(114);
                            } else {
                                String previewUrl = channelsPanel.channels.get(channelsPanel.selectedIndex).info.previewUrl;
                                Message message = new Message();
                                message.what = 115;
                                message.obj = previewUrl;
                                channelsPanel.handler.sendMessage(message);
                            }
                        }
                        return true;
                    }
                    // Outside the list, up switches to the previous channel. Time shift is ended,
                    // settings are closed and the black background shown before message 100 is
                    // posted. Nothing happens when there is no previous channel.
                    if (this.channelPanel.getPreviousChannel() == null) {
                        break;
                    }
                    this.settingsOsd.hide();
                    this.isTimeShift = false;
                    this.controlPanel.playMode = 0;
                    ViewUtils.showView(this.blackBg);
                    Message msg2 = new Message();
                    msg2.what = 100;
                    msg2.obj = this.channelPanel.getPreviousChannel();
                    this.mHandler.sendMessage(msg2);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.epgController.isRootVisible() || this.settingsOsd.isShown()) {
                        return false;
                    }
                    if (this.morePanel.isVisible() || this.isTimeShift) {
                        return true;
                    }
                    if (this.channelPanel.isVisible()) {
                        ChannelPanel channelsPanel2 = this.channelPanel;
                        if (ViewUtils.isViewVisible(channelsPanel2.categoryLayout)) {
                            return false;
                        } else if (channelsPanel2.channels.size() > 1) {
                            channelsPanel2.selectedIndex++;
                            if (channelsPanel2.selectedIndex >= channelsPanel2.channels.size()) {
                                channelsPanel2.selectedIndex = 0;
                            }
                            channelsPanel2.buildGridChannels(channelsPanel2.selectedIndex);
                            channelsPanel2.refreshPanels();
                            if (channelsPanel2.channels.get(channelsPanel2.selectedIndex).info.previewUrl == null || channelsPanel2.channels.get(channelsPanel2.selectedIndex).info.previewUrl.equals("")) {
                                channelsPanel2.handler.sendEmptyMessage(114);
                            } else {
                                String previewUrl = channelsPanel2.channels.get(channelsPanel2.selectedIndex).info.previewUrl;
                                Message message = new Message();
                                message.what = 115;
                                message.obj = previewUrl;
                                channelsPanel2.handler.sendMessage(message);
                            }
                        }
                        return true;
                    }
                    PlayerControlPanel downPanel = this.controlPanel;
                    // The seek-focus flag is cleared when the controls are hidden, and a seek in
                    // progress is cancelled before switching to the next channel.
                    if (!downPanel.isShowing()) {
                        downPanel.seekFocused = false;
                    }
                    if (downPanel.seekFocused) {
                        this.controlPanel.cancelSeek();
                    }
                    if (this.channelPanel.getNextChannel() == null) {
                        break;
                    }
                    this.settingsOsd.hide();
                    this.isTimeShift = false;
                    this.controlPanel.playMode = 0;
                    ViewUtils.showView(this.blackBg);
                    Handler handler = this.mHandler;
                    handler.sendMessage(handler.obtainMessage(100, this.channelPanel.getNextChannel()));
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A visible ad swallows left. In the EPG or more panel, returning false lets
                    // focus move.
                    if (this.adView != null && this.adView.isVisible()) {
                        return true;
                    }
                    if (this.epgController.isRootVisible() || this.morePanel.isVisible()) {
                        return false;
                    }
                    if (this.channelPanel.isVisible()) {
                        ChannelPanel channelsPanel3 = this.channelPanel;
                        // Left in the channel list reveals the category column. Grid panel 7 loses
                        // focus, and the list scrolls to its first item 50 ms later.
                        if (!ViewUtils.isViewVisible(channelsPanel3.categoryLayout)) {
                            channelsPanel3.panels.get(7).setFocused(false);
                            ViewUtils.showView(channelsPanel3.categoryLayout);
                            ViewUtils.hideView(channelsPanel3.moreView);
                            ViewUtils.hideView(channelsPanel3.leftArrow);
                            channelsPanel3.gridView.postDelayed(new ScrollToFirstRunnable(channelsPanel3), 50);
                        }
                        return true;
                    }
                    if (!this.settingsOsd.isShown()) {
                        if (this.controlPanel.isShowing()) {
                            PlayerControlPanel leftPanel = this.controlPanel;
                            if (!leftPanel.isShowing()) {
                                leftPanel.seekFocused = false;
                            }
                            // While the controls are showing, left does nothing unless the seek
                            // bar has focus.
                            if (!leftPanel.seekFocused) {
                                break;
                            }
                        }
                        Logger.debug(TAG, "mCurTSTVUrl:" + this.curTstvUrl);
                        Logger.debug(TAG, "mIsTimeShift:" + this.isTimeShift);
                        Logger.debug(TAG, "isSupportTimeShift:" + this.curChannel.selected);
                        // If the channel's selected flag is false or there is no time-shift URL,
                        // and time shift is not active, left opens the more panel instead.
                        if ((!this.curChannel.selected || TextUtils.isEmpty(this.curTstvUrl)) && !this.isTimeShift) {
                            showMorePanel = true;
                            break;
                        }
                        // The first press only shows the controls. A press while they are showing
                        // enters time shift and advances the tracker using the channel's sequence.
                        if (!this.controlPanel.isShowing()) {
                            this.controlPanel.show(this.curChannel, true, false);
                        } else {
                            this.controlPanel.show(this.curChannel, true, false);
                            this.isTimeShift = true;
                            this.timeShiftTracker.advanceTimeShift(this.controlPanel, this.curChannel.sequence);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.adView != null && this.adView.isVisible()) {
                        return true;
                    }
                    if (this.epgController.isRootVisible() || this.morePanel.isVisible()) {
                        return false;
                    }
                    if (this.channelPanel.isVisible()) {
                        ChannelPanel channelsPanel4 = this.channelPanel;
                        if (!channelsPanel4.channels.isEmpty()) {
                            // Right in the channel list moves focus from the category column back
                            // to grid panel 7. When the column is hidden, message 117 carries grid
                            // channel 7. An empty list only consumes the key.
                            if (ViewUtils.isViewVisible(channelsPanel4.categoryLayout)) {
                                channelsPanel4.panels.get(7).setFocused(true);
                                channelsPanel4.skipNextFocus = false;
                                ViewUtils.showView(channelsPanel4.leftArrow);
                                ViewUtils.showView(channelsPanel4.moreView);
                                ViewUtils.hideView(channelsPanel4.categoryLayout);
                            } else {
                                Message message2 = new Message();
                                message2.what = 117;
                                message2.obj = channelsPanel4.gridChannels.get(7);
                                channelsPanel4.handler.sendMessage(message2);
                            }
                        }
                        return true;
                    }
                    if (this.settingsOsd.isShown()) {
                        break;
                    }
                    Logger.debug(TAG, "mIsTimeShift:" + this.isTimeShift);
                    // Outside time shift, right opens the more panel.
                    if (!this.isTimeShift) {
                        showMorePanel = true;
                        break;
                    }
                    // The first press only shows the controls; later presses step forward.
                    if (!this.controlPanel.isShowing()) {
                        this.controlPanel.show(this.curChannel, true, false);
                        break;
                    }
                    this.controlPanel.show(this.curChannel, true, false);
                    TimeShiftTracker timeShiftTracker = this.timeShiftTracker;
                    boolean stepped;
                    // Each press moves one unit toward live; for example, 2 becomes 1 and the
                    // panel shows 1. At 0 there is nothing left to step.
                    if (timeShiftTracker.elapsedUnits == 0) {
                        stepped = false;
                    } else {
                        timeShiftTracker.elapsedUnits--;
                        this.controlPanel.showTimeshiftTime(timeShiftTracker.elapsedUnits);
                        stepped = true;
                    }
                    if (stepped) {
                        this.isTimeShift = true;
                        break;
                    }
                    // 已快进到直播位置，回到直播
                    this.isTimeShift = false;
                    this.timeShiftTracker.firstPlayTime = "";
                    this.timeShiftTracker.elapsedUnits = 0;
                    this.controlPanel.timeshiftTicking = false;
                    this.controlPanel.showTimeshiftTime(0);
                    this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(8195, this.curPlayUrl), 500);
                    break;
                default:
                    break;
            }
            // The controls are hidden before the more panel gets the current time-shift URL and is
            // bound to the channel.
            if (showMorePanel) {
                this.controlPanel.hide(true);
                LiveMorePanel panel = this.morePanel;
                panel.timeShiftUrl = this.curTstvUrl;
                panel.bindProgram(this.curChannel, this.curChannel.info.channelId);
            }
        } else if (event == KeyEvent.ACTION_UP) {
            switch (key) {
                // Releasing left or right during time shift rebuilds the URL once per release, not
                // once per key repeat.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.isTimeShift) {
                        seekTimeShift((ScheduleCache.Program) null);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // When an ad with a link is visible, centre opens the link if its image is
                    // showing, and is consumed either way.
                    if (this.adView.isVisible() && this.adView.hasLink()) {
                        LiveAdView ad = this.adView;
                        if (ad.hasLink() && ViewUtils.isViewVisible(ad.adImage)) {
                            SchemeRouter.getInstance().handleUrl(ad.activity, ad.adInfo.linkUrl, ad.adExtra);
                        }
                        return true;
                    }
                    // In the channel list, centre switches only when the highlighted channel
                    // differs from the current one. With no highlighted channel, it returns false.
                    if (this.channelPanel.isVisible()) {
                        ChannelItem channel3 = this.channelPanel.getCurrentChannel();
                        if (channel3 == null) {
                            return false;
                        }
                        if (!channel3.info.channelId.equals(this.curChannel.info.channelId)) {
                            Message msg3 = new Message();
                            msg3.what = 100;
                            msg3.obj = this.channelPanel.getCurrentChannel();
                            this.mHandler.sendMessage(msg3);
                        }
                        return true;
                    }
                    if (!this.settingsOsd.isShown() && !this.epgController.isRootVisible()) {
                        // Controls showing in time shift: nothing happens. Controls showing live:
                        // they are hidden and the channel is played. Controls hidden in time
                        // shift: they are shown, with the last flag set when the player is not
                        // playing. Controls hidden live: the channel is played.
                        if (this.controlPanel.isShowing()) {
                            if (this.isTimeShift) {
                                break;
                            }
                            this.controlPanel.hide(true);
                        } else if (this.isTimeShift) {
                            this.controlPanel.show(this.curChannel, true, !this.exoPlayer.isPlaying());
                            break;
                        }
                        this.channelPanel.playChannel(this.curChannel);
                    }
                    break;
                default:
                    break;
            }
        }
        // Only the first visible of channel list, settings and controls gets a 10 second
        // auto-hide.
        if (this.channelPanel.isVisible()) {
            this.mHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNELS, 10000);
        } else if (this.settingsOsd.isShown()) {
            this.mHandler.sendEmptyMessageDelayed(MSG_HIDE_SETTINGS, 10000);
        } else if (this.controlPanel.isShowing()) {
            this.mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 10000);
        }
        // Reached by every path that does not return early, so dispatchKeyEvent also passes these
        // keys to the framework.
        return false;
    }
}
