/*
 * Plays a boot ad video through a PlayerWrapper and reports to the handler it is given. playUrl
 * stores the URL and posts PlayerStartTask, which starts playback and rebuilds the wrapper if
 * release has cleared it. PlayerEventListener turns player events into messages on the same
 * handler, and an empty URL sends 4099 at once instead of playing.
 */
package app.home.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.player.PlayerViewUtil;
import app.player.PlayerWrapper;
import app.apisetting.util.Logger;

import com.google.android.exoplayer2.Player;

public class AdVideoPlayer {
    public String currentUrl = "";
    public PlayerWrapper exoPlayer;
    public Activity activity;
    public View container;
    public Handler handler;
    
    public Runnable startRunnable = new PlayerStartTask(this);
    public Player.EventListener eventListener = new PlayerEventListener(this);

    public AdVideoPlayer(Activity activity, View container, Handler handler) {
        this.activity = activity;
        this.container = container;
        exoPlayer = new PlayerWrapper(this.activity, this.container);
        exoPlayer.eventListener = eventListener;
        this.handler = handler;
    }

    public void release() {
        currentUrl = "";
        // Paints the container opaque black (0xFF000000), cancels any queued start and drops the
        // player, so a later playUrl begins with a fresh wrapper.
        container.setBackgroundColor(-16777216);
        handler.removeCallbacks(startRunnable);
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.stop();
            }
            exoPlayer = null;
        }
    }

    /**
     * Passes the position, the current player and the container to
     * PlayerViewUtil.adjustAspectRatio.
     */
    public final void playAt(int position) {
        new PlayerViewUtil().adjustAspectRatio(activity, position, exoPlayer, container);
    }

    public void playUrl(String url) {
        Logger.debug("XMBootExoPlayer", "startPlay : " + url);
        if (TextUtils.isEmpty(url)) {
            handler.sendEmptyMessage(4099);
            return;
        }
        currentUrl = url;
        // Removing before posting keeps at most one start queued; the queued start reads
        // currentUrl when it runs, so it plays the latest URL.
        handler.removeCallbacks(startRunnable);
        handler.post(startRunnable);
    }
}
