/*
 * Runs live playback through a PlayerWrapper and shares its state in public fields with
 * StartPlayRunnable, PlayerEventListener and PollHandler. startPlay resets the player, stores the
 * stream parameters and posts retryTask on uiHandler, which builds a player if needed and starts
 * it. Recovery from errors or stalls releases the player and posts retryTask again. Status reaches
 * the caller as empty messages on uiHandler.
 */
package app.liveplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.Player;

import common.view.util.ViewUtils;
import app.apisetting.util.Logger;
import app.brisavia.BrisaViaManager;
import app.player.PlayDurationReporter;
import app.player.PlayerWrapper;
import app.player.RefreshManager;
import app.settings.SettingsStore;

public class LiveExoPlayer {

    public Activity activity;

    public PlayerWrapper player;

    public View videoView;

    public String url = "";

    public String channelId = "";

    public String channelCode = "";

    public String drmCode = "";

    public String keyUrl = "";

    public Handler uiHandler;

    public Runnable retryTask = new StartPlayRunnable(this);

    /**
     * Counts consecutive polls that saw no position change; PollHandler restarts playback when it
     * reaches 20.
     */
    public int retryCount = 0;

    public int lastPosition = 0;

    @SuppressLint("HandlerLeak")
    public Handler pollHandler = new PollHandler(this);

    public Player.EventListener playerListener = new PlayerEventListener(this);

    public RefreshManager.RefreshCallback drmListener = new EmptyListener(this);

    public int decoderMode;

    public LiveExoPlayer(Activity activity, View videoView, Handler uiHandler) {
        this.activity = activity;
        this.videoView = videoView;
        player = new PlayerWrapper(this.activity, this.videoView);
        ViewUtils.showView(this.videoView);
        player.eventListener = playerListener;
        this.uiHandler = uiHandler;
        decoderMode = SettingsStore.getInstance().getScale();
    }

    public void startPlay(final String url, String drmCode, String keyUrl, String price) {
        // reset releases the player and sets it to null, so retryTask builds a fresh one for the
        // new url.
        reset();

        Logger.debug("ATVLiveExoPlayer", "startPlay : " + url);

        if ( TextUtils.isEmpty(url) ) {
            // An empty url is reported with 4099 after the reset, so the previous stream stays
            // stopped.
            uiHandler.sendEmptyMessage(4099);
            return;
        }

        Logger.debug("ATVLiveExoPlayer", "startPlay: drmCode : " + drmCode);
        Logger.debug("ATVLiveExoPlayer", "startPlay: keyUrl : " + keyUrl);

        this.drmCode = drmCode;
        this.keyUrl = keyUrl;

        RefreshManager refreshManager = RefreshManager.getInstance();
        refreshManager.pending = true;
        refreshManager.handler.removeMessages(0);
        refreshManager.handler.sendEmptyMessage(0);

        this.url = url;

        // Clears any pending retry, poll and 4097 message left from the previous stream, then
        // posts the start with no delay.
        uiHandler.removeCallbacks(retryTask);
        pollHandler.removeMessages(4101);
        uiHandler.removeMessages(4097);
        uiHandler.postDelayed(retryTask, 0);
    }

    public void reset() {
        BrisaViaManager.getInstance().message = "";
        BrisaViaManager.getInstance().active = false;
        RefreshManager refreshManager = RefreshManager.getInstance();
        refreshManager.pending = false;
        refreshManager.handler.removeMessages(0);
        url = "";
        videoView.setBackgroundColor(Color.BLACK);
        releasePlayer();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public final void releasePlayer() {
        // The poll and the retry are removed first, so neither acts on the player being released.
        // url and the stream fields stay set, so a later retry replays the same stream.
        pollHandler.removeMessages(4101);
        uiHandler.removeCallbacks(retryTask);
        if ( player != null ) {
            if ( player.isPlaying() ) {
                player.stop();

                // Duration is reported only when the player was playing and both the channel code
                // and the channel id are set.
                if ( !TextUtils.isEmpty(channelCode) && !TextUtils.isEmpty(channelId) ) {
                    PlayDurationReporter.getInstance().reportDuration();
                }
            } else {
                player.stop();
            }

            // Null marks the player as released; StartPlayRunnable creates a new one from the
            // stored state.
            player = null;
        }
    }
}
