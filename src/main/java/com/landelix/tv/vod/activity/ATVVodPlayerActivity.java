/*
 * Plays on-demand video: onCreate reads the "playBundle" extra, picks the episode to play, resets
 * the shared DeviceInfo flags, builds the player, ad, loading, error and OSD controllers around
 * one message handler, and then calls startPlay. dispatchKeyEvent sends keys first to the video ad
 * while it is active, then to the error panel, then to the OSD, and asks for a second BACK press
 * before leaving. Preview limits use TIME_DOWN messages on mHandler: playFromStart schedules one,
 * and checkPreviewLimit pauses playback and shows the purchase dialog once the position reaches
 * the configured duration. Lifecycle methods stop ads, release the player and clear the shared
 * DeviceInfo state.
 */
package com.landelix.tv.vod.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.apisetting.util.Logger;
import app.dialog.ConfirmDialog;
import app.brisavia.BrisaViaDialog;
import app.brisavia.BrisaViaManager;
import app.player.ToastView;
import player.control.PlaybackControlListener;
import app.player.osd.DeviceInfo;
import app.player.osd.NotifyErrorPanel;
import app.player.osd.NotifyLoadPanel;
import app.player.osd.PlayerOsd;
import app.player.osd.VodPlayer;
import app.playback.PendingReport;
import app.settings.SettingsStore;
import app.vod.detail.ActivityStack;
import app.vod.event.PlayerDialogListener;
import app.vod.event.PlayerExitCallback;
import app.vod.event.PlayerMessageHandler;
import app.vod.player.ad.PauseAdController;
import app.vod.player.ad.VodAdController;
import common.view.util.ViewUtils;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

public class ATVVodPlayerActivity extends BaseActivity {

	public NotifyLoadPanel loadingView;
	public NotifyErrorPanel notifyView;
	public VodPlayer playerController;
	public VodAdController videoAdView;
	public PauseAdController imageAdView;
	public PlayerOsd playlistManager;
	public ConfirmDialog dialog;

	public ToastView toastView;

	public String contentId = "";


	public boolean isSeasons = false;

	public ElementContentInfo vodContent;
	/**
	 * Counts consecutive BACK presses for the exit prompt; any other key sets it back to 0, so
	 * only BACK, BACK exits.
	 */
	public int backPressCount = 0;
	/**
	 * -1 means a single title with no episode list; otherwise a zero-based index into
	 * vodContent.episodes.
	 */
	public int episodeIndex = -1;

	/**
	 * Holds STATE_LOGIN or STATE_PAID once a prompt dialog has been shown, and -1 before that.
	 */
	public int playState = -1;
	public boolean needsRefresh = false;

	public Activity hostActivity;

	public VodPlayer.PlayInfo pendingAction;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new PlayerMessageHandler(this);

	public PlaybackControlListener dialogCallback = new PlayerDialogListener(
			this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, down or up, resets this counter, as onResume also does.
		BrisaViaManager.getInstance().counter = 0;

		int action = event.getAction();
		int keyCode = event.getKeyCode();
		if (action == KeyEvent.ACTION_DOWN) {
			// While the video ad is active, MENU and the D-pad keys are consumed; centre skips the
			// ad only when its skip button is shown.
			if (videoAdView.isAdActive()) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					backPressCount = 0;
					return true;
				}

				// 广告播放时屏蔽方向键
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
					if (videoAdView.isSkipShown()) {
						videoAdView.sendAdFinished();
					}
					backPressCount = 0;
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
					backPressCount = 0;
					return true;
				// BACK stops the ad and hides its loading view, then still goes to the default
				// dispatch, so normal back handling runs.
				case KeyEvent.KEYCODE_BACK:
					videoAdView.stopAd();
					videoAdView.hideLoading();
					videoAdView.adPosition.equals("start");
					return super.dispatchKeyEvent(event);
				}
				return super.dispatchKeyEvent(event);
			}

			// With the error panel showing, centre goes to the panel and BACK finishes the
			// activity and also reaches the panel; other keys fall through to the default
			// dispatch.
			if (notifyView.isShowing()
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
				return notifyView.handleKeyPress(event.getKeyCode(), event);
			} else {
				if (notifyView.isShowing()) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						hostActivity.finish();
						return notifyView.handleKeyPress(event.getKeyCode(),
								event);
					}

				} else {
					// The OSD gets the first chance at a key when no error panel is showing.
					boolean handled = playlistManager.handleKeyDown(
							event.getKeyCode(), event);
					if (handled) {
						backPressCount = 0;
						return true;
					} else {
						if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
							// If the exit toast has already gone, the count restarts. First BACK:
							// 0 becomes 1, the toast shows and the key is consumed; a second BACK
							// while the toast is up hides it and lets the default dispatch handle
							// the key.
							if (!toastView.isShowing()) {
								backPressCount = 0;
							}

							
							if (backPressCount < 1) {
								backPressCount++;
								toastView.show(getString(R.string.player_exit_play));
								return true;
							} else {
								toastView.hide();
							}
						} else {
							backPressCount = 0;
						}
						return super.dispatchKeyEvent(event);
					}
				}
			}

			return super.dispatchKeyEvent(event);
		} else {
			// On key-up, everything is consumed while the ad is active; otherwise the OSD sees it
			// first.
			if (videoAdView.isAdActive()) {
				return true;
			}

			if (playlistManager.handleKeyUp(event.getKeyCode(), event)) {
				return true;
			}
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_player_activity);
		hostActivity = this;

		PendingReport.getInstance().reset();

		// The launching intent must carry a "playBundle" extra holding a serializable
		// "vodContent"; both are used without null checks.
		Bundle bundle = getIntent().getBundleExtra("playBundle");
		contentId = bundle.getString("contentId");
		isSeasons = bundle.getBoolean("isseasons");

		vodContent = (ElementContentInfo) bundle.getSerializable("vodContent");
		episodeIndex = bundle.getInt("episodeIndex", -1);
		// With no index passed and a non-empty episode list, playSort is one-based: "3" gives
		// index 2, and an empty playSort gives 0.
		if (episodeIndex == -1 && vodContent.episodes != null
				&& vodContent.episodes.size() > 0) {
			episodeIndex = TextUtils.isEmpty(vodContent.playSort) ? 0
					: Integer.valueOf(vodContent.playSort) - 1;
		}
		String name;
		if (episodeIndex != -1) {
			// Clamps an index past the end to the last episode, e.g. playSort "12" with 10
			// episodes gives 11, then 9.
			if (episodeIndex >= this.vodContent.episodes.size()) {
				episodeIndex = this.vodContent.episodes.size() - 1;
			}
			name = this.vodContent.episodes.get(this.episodeIndex).name;
		} else {
			name = this.vodContent.name;
		}
		// showPromptDialog later uses this as the dialog title.
		DeviceInfo.currentName = name;
 
		Logger.debug("VodPlayerActivity", "mExtraPlayIndex:"
				+ episodeIndex);
		Logger.debug("VodPlayerActivity", "mExtraIDForDetail:" + contentId);

		DeviceInfo.currentIndex = episodeIndex;
		DeviceInfo.playEnabled  = true;

		// Resets the static preview and resume flags so that state from an earlier session does
		// not carry over.
		DeviceInfo.autoResume =  false;
		DeviceInfo.adShown =  false;
		DeviceInfo.resumeBlocked =  false;
		DeviceInfo.currentIndex =  episodeIndex;
		DeviceInfo.setCatchUpPlay(false);

		

		// The OSD is built first because VodPlayer takes it as a constructor argument.
		playlistManager = new PlayerOsd(this, mHandler);
		playerController = new VodPlayer(this,
				findViewById(R.id.vod_player_playerview), mHandler,
				playlistManager);
		playerController.contentInfo = vodContent;
		playerController.title = contentId;
		playerController.loading = isSeasons;
		
		imageAdView = new PauseAdController(this,
				findViewById(R.id.vod_player_image_adview));
		imageAdView.contentInfo = vodContent;
		
		videoAdView = new VodAdController(this,
				findViewById(R.id.vod_player_video_adview), mHandler);
		videoAdView.contentInfo = vodContent;
		
		loadingView = new NotifyLoadPanel(this,
				findViewById(R.id.vod_player_load));
		
		notifyView = new NotifyErrorPanel(this,
				findViewById(R.id.vod_player_notify), mHandler);
		
		playlistManager.bind(playerController, vodContent);
		if (vodContent.episodes != null) {
			playlistManager.setEpisodes(vodContent.episodes);
		}
		playlistManager.onResult((ReturnDefaultElement) null);

		toastView = new ToastView(findViewById(R.id.vod_player_toast));
		// Playback starts only after every controller and view above exists.
		startPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("VodPlayerActivity", "onResume");


		BrisaViaManager.getInstance().counter = 0;
		BrisaViaDialog brisaViaDialog = BrisaViaManager.getInstance().dialog;
		if (brisaViaDialog != null) {
			brisaViaDialog.dismissDialog();
		}
		// A fresh exit callback is registered on each resume; onDestroy clears the manager's
		// listener only if it still points at this one.
		exitCallback = new PlayerExitCallback(this);
		BrisaViaManager.getInstance().listener = exitCallback;
	
		// Assumes the dialog was already created by showPromptDialog when needsRefresh is true.
		if (needsRefresh) {
			needsRefresh = false;
			dialog.dismiss();
			loadingView.hide();
			
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.debug("VodPlayerActivity", "onStart");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Logger.debug("VodPlayerActivity", "onStart");
		if (vodContent != null) {
			playerController.setAdSkipped(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug("VodPlayerActivity", "onPause");

		videoAdView.cancelQuery();
		ViewUtils.hideView(imageAdView.imageView);
		imageAdView.cancelQuery();
	
		// When the receiver has flagged a home-key press, the flag is cleared and every activity
		// in ActivityStack is closed, along with this one.
		if (XMHomeEventReceiver.homeKeyPressed) {
			XMHomeEventReceiver.homeKeyPressed = false;
			ActivityStack.getInstance().finishAll();
			finish();
		}

		
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.debug("VodPlayerActivity", "onStop");
		videoAdView.stopAd();
		playerController.releasePlayer();
	
		// Clears the remembered stream URLs once the player is released.
		DeviceInfo.lastUrl="";
		DeviceInfo.lastKeyUrl="";
	}

	public final void showPromptDialog(String msg, String confirm, String cancel) {
		// The dialog is created once and reused, always with dialogCallback handling its buttons.
		if (dialog == null) {
			dialog = new ConfirmDialog(hostActivity, false, dialogCallback);
		}
		dialog.show(DeviceInfo.currentName, msg, confirm, cancel);
	}

	/**
	 * Releases the player, restores the flags that playFromStart changed, stops the preview timer
	 * and records the paid state before prompting.
	 */
	public final void showPaidDialog() {
		loadingView.hide();
		playerController.releasePlayer();

		DeviceInfo.resumeBlocked = false;
		DeviceInfo.playEnabled =  true;
		
		mHandler.removeMessages(TIME_DOWN);
		playState = STATE_PAID;
		showPromptDialog(getString(R.string.player_paid),
				getString(R.string.player_purchase),
				getString(R.string.dialog_cancel));
	}

	public static void showLoginDialog(ATVVodPlayerActivity activity) {
		activity.loadingView.hide();
		activity.playState = STATE_LOGIN;
		activity.showPromptDialog(activity.getString(R.string.player_not_login),
				activity.getString(R.string.player_login),
				activity.getString(R.string.dialog_cancel));
	}

	// 从头播放，并定时检查试看时长
	public static void playFromStart(ATVVodPlayerActivity activity) {
		// Removes any queued TIME_DOWN so only one is pending, then schedules the next check in
		// 2000 ms; resumeBlocked makes startPlay begin from 0.
		activity.mHandler.removeMessages(TIME_DOWN);
		activity.mHandler.sendEmptyMessageDelayed(TIME_DOWN, 2000L);
		DeviceInfo.playEnabled = false;
		DeviceInfo.resumeBlocked = true;
		activity.startPlay();
	}

	// 试看时长用完后停止播放并提示购买
	public static void checkPreviewLimit(ATVVodPlayerActivity activity) {
		// The position is divided by 1000 before it is compared with getVodDuration; for 300500
		// and a duration of 300 the limit is reached.
		if (activity.playerController.getPosition() / 1000 >= SettingsStore
				.getInstance().getVodDuration()) {
			activity.playerController.pause();
			activity.showPaidDialog();
			activity.mHandler.removeMessages(TIME_DOWN);
		}
	}

	public final void startPlay() {
		String progress = vodContent.playProgress;
		// Integer.valueOf parses only whole numbers, so an empty or fractional value such as
		// "12.5" becomes "0"; resumeBlocked also forces a start from 0.
		if (TextUtils.isEmpty(progress) || progress.contains(".")) {
			progress = "0";
		} else if (DeviceInfo.resumeBlocked) {
			progress = "0";
		}

		Logger.debug(
				"VodPlayerActivity",
				"startPlay: progress:"
						+ progress);

		Logger.debug(
				"VodPlayerActivity",
				"startPlay: VodPlayerConst.sCurPlayIndex:"
						+ DeviceInfo.currentIndex);

		// An index of -1 plays the single title at the given second; otherwise that episode is
		// played.
		if (DeviceInfo.currentIndex != -1) {
			playerController.playEpisode(DeviceInfo.currentIndex,
					Integer.valueOf(progress));
		} else {
			playerController.playAtSecond(Integer.valueOf(progress));

		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the result for request 3000 comes back, the activity finishes only under the
		// "postpaid" pay plan.
		if (requestCode == 3000) {
			if(SettingsStore.getInstance().getPayPlan().equals("postpaid")) {
				hostActivity.finish();
			} 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("VodPlayerActivity", "onDestroy");
		DeviceInfo.resumeBlocked =  false;
		DeviceInfo.playEnabled =  true;
	
		// Dropping all queued messages stops any pending TIME_DOWN check from reaching a destroyed
		// activity.
		mHandler.removeCallbacksAndMessages(null);
		playerController.initPlayback();
		if (exitCallback != null
				&& BrisaViaManager.getInstance().listener == exitCallback) {
			BrisaViaManager.getInstance().listener = null;
		}
		exitCallback = null;
	}
	
	/**
	 * Message id shared by playFromStart, showPaidDialog and checkPreviewLimit for the preview
	 * timer.
	 */
	private static final int TIME_DOWN = 4114;

	private PlayerExitCallback exitCallback;

	/**
	 * Values stored in playState.
	 */
	private static final int STATE_LOGIN = 0;
	private static final int STATE_PAID = 1;

}
