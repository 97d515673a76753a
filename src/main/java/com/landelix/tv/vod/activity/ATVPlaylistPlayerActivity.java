/*
 * Plays a list of contents from ContentCache, with a side playlist panel plus video and
 * pause-image ad controllers. onCreate picks the full or recorded list from the "palyall" extra,
 * finishes at once if that list is empty, builds the controllers around one shared handler and
 * starts the first item through playCurrent. Key-downs are handled in priority order: an active
 * video ad, then a visible playlist panel, then the error panel's centre key, then left to open
 * the playlist, and finally the error panel or OSD with a two-press back exit. Static accessors
 * and setters let code holding only the activity read and replace the current content and play
 * info.
 */
package com.landelix.tv.vod.activity;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import app.apisetting.util.Logger;
import app.brisavia.BrisaViaManager;
import app.player.ToastView;
import app.player.osd.DeviceInfo;
import app.player.osd.NotifyErrorPanel;
import app.player.osd.NotifyLoadPanel;
import app.player.osd.PlayerOsd;
import app.player.osd.VodPlayer;
import app.vod.detail.PlaylistPanel;
import app.vod.event.PlaylistPlayerCallback;
import app.vod.event.PlaylistPlayerHandler;
import app.vod.player.ad.PauseAdController;
import app.vod.player.ad.VodAdController;
import app.vod.playlist.ContentCache;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

/**
 * Playlist Player
 *
 */
public class ATVPlaylistPlayerActivity extends BaseActivity {

    public VodPlayer playerController;
    public PauseAdController imageAdController;
    public VodAdController videoAdController;
    public Activity activity;
    public NotifyLoadPanel loadingController;
    public PlayerOsd eventController;
    public NotifyErrorPanel notifyHandler;
    public ElementContentInfo currentContent;
    public PlaylistPanel mPlaylistController;
    /**
     * Written only through setPlayInfo and read through getPlayInfo.
     */
    public VodPlayer.PlayInfo playInfo;
    public boolean playAll = true;
    public ArrayList<ElementContentInfo> playlist = new ArrayList<>();
    public ToastView toast;
    public int backPressCount = 0;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new PlaylistPlayerHandler(this);

    /**
     * Handed to PlaylistPanel in onCreate and receives its events.
     */
    public PlaylistPanel.PlaylistListener playlistListener = new PlaylistPlayerCallback(this);

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event, down or up, resets this counter to 0.
        BrisaViaManager.getInstance().counter = 0;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            // While an ad plays, back stops it and hides its loading view before default handling.
            // Menu and the four D-pad directions are swallowed. Centre posts message 8193 to the
            // ad's playHandler only when the skip layout shows. Any other key goes to the default
            // dispatch.
            if (videoAdController.isAdActive()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        videoAdController.stopAd();
                        videoAdController.hideLoading();
                        return super.dispatchKeyEvent(event);
                    case KeyEvent.KEYCODE_MENU:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // center key acts on the visible skip prompt
                        if (ViewUtils.isViewVisible(videoAdController.skipLayout)) {
                            videoAdController.playHandler.sendEmptyMessage(8193);
                        }
                        return true;
                    default:
                        break;
                }
                return super.dispatchKeyEvent(event);
            }

            // While the playlist is open, back only closes it and other keys reach the panel
            // through default dispatch, so the OSD never sees them.
            if (ViewUtils.isViewVisible(mPlaylistController.view)) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        ViewUtils.hideView(mPlaylistController.view);
                        return true;
                    default:
                        break;
                }
                return super.dispatchKeyEvent(event);
            }

            if (notifyHandler.isShowing() && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return notifyHandler.handleKeyPress(keyCode, event);
            }
            // left opens the playlist while the player controls are hidden
            if (!ViewUtils.isViewVisible(eventController.controlLayout)) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        PlaylistPanel playlistPanel = mPlaylistController;
                        ViewUtils.showView(playlistPanel.view);
                        // FOCUS_AFTER_DESCENDANTS
                        playlistPanel.listGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        ViewUtils.requestFocus(playlistPanel.listGrid);
                        return true;
                    default:
                        break;
                }
            }

            // Same error-panel and two-press back handling as the global player, except that the
            // second back press also calls initPlayback.
            if (notifyHandler.isShowing()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        activity.finish();
                        return notifyHandler.handleKeyPress(keyCode, event);
                }
            } else {
                if (eventController.handleKeyDown(event.getKeyCode(), event)) {
                    backPressCount = 0;
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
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
                            // initPlayback runs before the key falls through to default back
                            // handling.
                            playerController.initPlayback();
                        }
                        break;
                    default:
                        backPressCount = 0;
                        break;
                }
            }
            return super.dispatchKeyEvent(event);
        } else {
            // Key-ups are swallowed during an ad and bypass the OSD while the playlist is open,
            // which mirrors the key-down priorities.
            if (videoAdController.isAdActive()) {
                return true;
            }
            if (ViewUtils.isViewVisible(mPlaylistController.view)) {
                return super.dispatchKeyEvent(event);
            }
            if (eventController.handleKeyUp(event.getKeyCode(), event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Overwrites contentId with assetId, so assetId becomes the id seen by the player and the OSD.
     * It then rebinds both to currentContent and starts at second 0. Calling setCurrentContent and
     * then playCurrent switches to another item.
     */
    public final void playCurrent() {
        DeviceInfo.contentName = currentContent.name ;
        currentContent.contentId = currentContent.assetId;
        eventController.bind(playerController, currentContent);
        playerController.contentInfo = currentContent;
        playerController.title = currentContent.contentId;
        playerController.playAtSecond(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_playlist_player_activity);

        activity = this;

        mPlaylistController = new PlaylistPanel(activity, findViewById(R.id.play_list_layout), playlistListener);
        Bundle bd = getIntent().getExtras();
        // The key is spelled "palyall". A missing key reads as false and selects the recorded
        // list.
        playAll = bd.getBoolean("palyall");

        if (playAll) {
            // The cache entries are copied into this activity's own list, so later additions to
            // the cache do not reach it.
            playlist.addAll(ContentCache.getInstance().contents);
        } else {
            playlist.addAll(ContentCache.getInstance().recordedContents);
        }

        // An empty playlist leaves nothing to play, so the activity finishes.
        if (!playlist.isEmpty()) {
            mPlaylistController.setPlaylist(playlist);
            currentContent = playlist.get(0);
        } else {
            finish();
            return;
        }

        // A play after a catch-up in the global player is a VOD play.
        DeviceInfo.setCatchUpPlay(false);
        // Controllers are built only after a non-empty playlist is confirmed. VodAdController and
        // NotifyErrorPanel share mHandler with the player and OSD.
        eventController = new PlayerOsd(this, mHandler);
        playerController = new VodPlayer(this, findViewById(R.id.vod_player_playerview), mHandler, eventController);
        imageAdController = new PauseAdController(this, findViewById(R.id.vod_player_image_adview));
        videoAdController = new VodAdController(this, findViewById(R.id.vod_player_video_adview), mHandler);
        loadingController = new NotifyLoadPanel(activity, findViewById(R.id.vod_player_load));
        notifyHandler = new NotifyErrorPanel(activity, findViewById(R.id.vod_player_notify), mHandler);
        // The OSD is bound here and bound again to the same content by playCurrent below.
        eventController.bind(playerController, currentContent);
        eventController.onResult((ReturnDefaultElement) null);

        toast = new ToastView(findViewById(R.id.vod_player_toast));

        playCurrent();
    }

    public static VodAdController getVideoAdController(ATVPlaylistPlayerActivity activity) {
        return activity.videoAdController;
    }

    /**
     * These setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static VodPlayer.PlayInfo setPlayInfo(ATVPlaylistPlayerActivity activity, VodPlayer.PlayInfo playInfo) {
        activity.playInfo = playInfo;
        return playInfo;
    }

    public static ElementContentInfo setCurrentContent(ATVPlaylistPlayerActivity activity, ElementContentInfo content) {
        activity.currentContent = content;
        return content;
    }

    public static VodPlayer getPlayerController(ATVPlaylistPlayerActivity activity) {
        return activity.playerController;
    }

    public static Activity getHostActivity(ATVPlaylistPlayerActivity activity) {
        return activity.activity;
    }

    public static VodPlayer.PlayInfo getPlayInfo(ATVPlaylistPlayerActivity activity) {
        return activity.playInfo;
    }

    public static PauseAdController getImageAdController(ATVPlaylistPlayerActivity activity) {
        return activity.imageAdController;
    }

    public static NotifyLoadPanel getLoadingController(ATVPlaylistPlayerActivity activity) {
        return activity.loadingController;
    }

    public static PlaylistPanel getPlaylistController(ATVPlaylistPlayerActivity activity) {
        return activity.mPlaylistController;
    }

    public static void playCurrent(ATVPlaylistPlayerActivity activity) {
        activity.playCurrent();
    }

    public static PlayerOsd getEventController(ATVPlaylistPlayerActivity activity) {
        return activity.eventController;
    }

    public static NotifyErrorPanel getNotifyHandler(ATVPlaylistPlayerActivity activity) {
        return activity.notifyHandler;
    }

    public static ElementContentInfo getCurrentContent(ATVPlaylistPlayerActivity activity) {
        return activity.currentContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending message and callback on the handler so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("ATVVodPlaylistPlayerActivity", "onPause");
        // Pending ad queries for both ad types are cancelled whenever the activity leaves the
        // foreground.
        videoAdController.cancelQuery();
        imageAdController.cancelQuery();
        // Unlike the global player, a home-key press finishes only this activity and leaves
        // ActivityStack alone.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.debug("ATVVodPlaylistPlayerActivity", "onStart");
        if (null != currentContent) {
            playerController.setAdSkipped(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("ATVVodPlaylistPlayerActivity", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("ATVVodPlaylistPlayerActivity", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("ATVVodPlaylistPlayerActivity", "onStop");
        // The player is released on every stop, and no play stats are reported here.
        playerController.releasePlayer();
    }
}
