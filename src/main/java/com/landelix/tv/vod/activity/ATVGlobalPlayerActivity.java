/*
 * Plays one VOD item or catch-up programme full screen, using the content, schedule, episode index
 * and optional URL carried in the "playBundle" intent extra. onCreate works out which episode to
 * start and writes the play state into static DeviceInfo fields. It then builds the OSD, player,
 * loading and error panels around one shared handler and starts playback, either from the URL or
 * from an episode and position. Key events go to the error panel while it shows and to the OSD
 * otherwise, and leaving takes two back presses while the exit toast is visible. onStop reports
 * play stats for some sources and releases the player.
 */
package com.landelix.tv.vod.activity;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.apisetting.util.Logger;
import app.player.ToastView;
import app.player.osd.DeviceInfo;
import app.player.osd.NotifyErrorPanel;
import app.player.osd.NotifyLoadPanel;
import app.player.osd.PlayerOsd;
import app.player.osd.VodPlayer;
import app.vod.detail.ActivityStack;
import app.vod.event.GlobalPlayerHandler;

import common.util.text.format.StringUtils;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;

/**
 * Global Player
 *
 */
public class ATVGlobalPlayerActivity extends BaseActivity {

    public static final String TAG = "ATVGlobalPlayerActivity";
    public Activity activity;
    public String playUrl = "";
    public ElementContentInfo contentInfo;
    public ElementScheduleInfo scheduleInfo;
    public String contentId = "";
    public String scheduleId = "";
    public int episodeIndex = -1;
    public VodPlayer playerController;
    public PlayerOsd eventController;
    public NotifyErrorPanel notifyHandler;
    public NotifyLoadPanel loadingController;
    public ToastView toast;
    /**
     * Counts back presses while the exit toast is up. It resets to 0 when the OSD consumes a key,
     * when any non-back key arrives, or when a back press finds the toast already gone.
     */
    public int backPressCount = 0;
    public ImageView catchUpIcon;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new GlobalPlayerHandler(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            // While the error panel shows, only centre and back are handled here; other keys fall
            // through to the default dispatch below.
            if (notifyHandler.isShowing() && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return notifyHandler.handleKeyPress(keyCode, event);
            }
            if (notifyHandler.isShowing()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        activity.finish();
                        return notifyHandler.handleKeyPress(keyCode, event);
                }
            } else {
                // When no error panel shows, the OSD sees every key-down first, and a consumed key
                // restarts the two-press back sequence.
                if (eventController.handleKeyDown(event.getKeyCode(), event)) {
                    backPressCount = 0;
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Example: a back press with the toast hidden sets the count to 0, then 1,
                        // shows the hint and consumes the key. A second back press while the toast
                        // is still visible finds 1, hides the toast and falls through to default
                        // back handling.
                        if (!toast.isShowing()) {
                            backPressCount = 0;
                        }

                        // the first back press only shows the exit hint
                        if (backPressCount < 1) {
                            backPressCount++;
                            toast.show(getString(R.string.player_exit_play));
                            return true;
                        } else {
                            toast.hide();
                        }
                        break;
                    default:
                        backPressCount = 0;
                        break;
                }
            }
            return super.dispatchKeyEvent(event);
        } else {
            // Key-up events go only to the OSD, with no error-panel or back-count logic.
            if (eventController.handleKeyUp(event.getKeyCode(), event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_player_activity);

        activity = this;
        DeviceInfo.playerActive = true;

        // contentInfo is dereferenced below without a null check, so the bundle must carry
        // "vodContent".
        Bundle bd = getIntent().getBundleExtra("playBundle");
        contentId = bd.getString("contentId");
        contentInfo = (ElementContentInfo) bd.getSerializable("vodContent");
        scheduleInfo = (ElementScheduleInfo) bd.getSerializable("scheduleInfo");
        episodeIndex = bd.getInt("episodeIndex", -1);
        // -1 means no index was passed. With playSort "3" the index becomes 2, and with no
        // episodes it stays -1.
        if (episodeIndex == -1) {
            if (contentInfo.episodes != null && contentInfo.episodes.size() > 0) {
                if (TextUtils.isEmpty(contentInfo.playSort)) {
                    episodeIndex = 0;
                } else {
                    // playSort is 1-based
                    episodeIndex = Integer.valueOf(contentInfo.playSort) - 1;
                }
            }
        }

        // An out-of-range index is reset to the first episode; for example, 5 episodes with
        // playSort "9" gives 8, which becomes 0.
        if (contentInfo.episodes != null && episodeIndex >= contentInfo.episodes.size()) {
            episodeIndex = 0;
        }

        // The display name is the chosen episode's name when an episode index applies, else the
        // content's own name.
        DeviceInfo.contentName = (episodeIndex != -1 && contentInfo.episodes != null) ?
                contentInfo.episodes.get(episodeIndex).name : contentInfo.name;

        playUrl = bd.getString("playUrl");
        scheduleId = bd.getString("scheduleId");

        StringUtils.log(StringUtils.builder("mExtraPlayUrl:"), playUrl, TAG);
        StringUtils.log(StringUtils.builder("mExtraPlayIndex:"), episodeIndex, TAG);
        StringUtils.log(StringUtils.builder("mExtraScheduleID:"), scheduleId, TAG);
        StringUtils.log(StringUtils.builder("mExtraIDForDetail:"), contentId, TAG);

        // a schedule id means catch-up playback
        if (!TextUtils.isEmpty(scheduleId)) {
            catchUpIcon = findViewById(R.id.player_catch_up);
            ViewUtils.showView(catchUpIcon);
            DeviceInfo.catchUp = true;
            // An empty contentInfo.contentId falls back to the schedule id.
            if (TextUtils.isEmpty(contentInfo.contentId)) {
                contentInfo.contentId = scheduleId;
            }
        } else {
            DeviceInfo.catchUp = false;
        }
        DeviceInfo.setCatchUpPlay(DeviceInfo.catchUp);

        // Shared static play state is set before any controller is constructed.
        DeviceInfo.ready = true;
        DeviceInfo.pendingRestore = false;
        DeviceInfo.playIndex = episodeIndex;

        // PlayerOsd is created first because VodPlayer takes it in its constructor, and bind runs
        // only once both exist.
        eventController = new PlayerOsd(this, mHandler);
        playerController = new VodPlayer(this, findViewById(R.id.vod_player_playerview),mHandler, eventController);
        playerController.contentInfo = contentInfo;
        playerController.title = contentId;
        loadingController = new NotifyLoadPanel(activity, findViewById(R.id.vod_player_load));
        notifyHandler = new NotifyErrorPanel(this, findViewById(R.id.vod_player_notify), mHandler);
        eventController.bind(playerController, contentInfo);
        // The cast selects the ReturnDefaultElement overload of onResult for a null argument.
        eventController.onResult((ReturnDefaultElement) null);
        if (contentInfo.episodes != null) {
            eventController.setEpisodes(contentInfo.episodes);
        }

        toast = new ToastView(findViewById(R.id.vod_player_toast));

        // fractional or missing progress starts from the beginning
        String progress = "0";
        String playProgress = contentInfo.playProgress;

        // Example: "125" gives 125 seconds, while "12.5" or an empty value gives "0". A
        // non-numeric value without a dot makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(playProgress)) {
            if (!playProgress.contains(".")) {
                progress = playProgress;
            }
        }
        Logger.debug(TAG, "startPlay: progress:" + progress);
        StringUtils.log(StringUtils.builder("startPlay: mExtraPlayUrl:"), playUrl, TAG);
        StringUtils.log(StringUtils.builder("startPlay: VodPlayerConst.sCurPlayIndex:"), DeviceInfo.playIndex, TAG);
        // With a URL, restorePlay gets milliseconds ("125" becomes 125000). Without one,
        // playEpisode or playAtSecond gets seconds.
        if (!TextUtils.isEmpty(playUrl)) {
            if (DeviceInfo.playIndex != -1) {
                playerController.episodeIndex = DeviceInfo.playIndex;
            }
            playerController.restorePlay(playUrl, "", "", "", contentInfo.name, Integer.valueOf(progress) * 1000);
        } else {
            if (DeviceInfo.playIndex != -1 && contentInfo.episodes != null) {
                playerController.playEpisode(DeviceInfo.playIndex, Integer.valueOf(progress));
            } else {
                playerController.playAtSecond(Integer.valueOf(progress));
            }
        }
    }

    /**
     * These static accessors expose the controllers to code that holds only the activity
     * reference.
     */
    public static NotifyLoadPanel getLoadingController(ATVGlobalPlayerActivity activity) {
        return activity.loadingController;
    }

    public static PlayerOsd getEventController(ATVGlobalPlayerActivity activity) {
        return activity.eventController;
    }

    public static VodPlayer getPlayerController(ATVGlobalPlayerActivity activity) {
        return activity.playerController;
    }

    public static NotifyErrorPanel getNotifyHandler(ATVGlobalPlayerActivity activity) {
        return activity.notifyHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        // The home-key flag is cleared before acting so it fires once; then every activity in
        // ActivityStack and this one are finished.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            ActivityStack.getInstance().finishAll();
            finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.debug(TAG, "onRestart");
        // When there is content, a restart clears the player's ad-skipped state.
        if (null != contentInfo) {
            playerController.setAdSkipped(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");
        // playSource must be non-null here. Play stats are reported only for trailers, tidbits
        // and catch-up, but the player is released on every stop.
        if (DeviceInfo.playSource.equals("trailer") || DeviceInfo.playSource.equals("tidbits") || DeviceInfo.catchUp) {
            if (DeviceInfo.catchUp) {
                Logger.debug("ATVGlobalPlayerActivity", "post catch up tv");
            }
            // scheduleInfo is passed as read from the bundle and may be null for trailer or
            // tidbits plays.
            playerController.reportPlayStat(scheduleInfo);
        }
        playerController.releasePlayer();
    }

}
