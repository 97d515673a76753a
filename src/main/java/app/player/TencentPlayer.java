/*
 * Wraps a Tencent VOD player bound to a cloud video view, with a PlayerListener that posts its
 * events to the given handler.
 */
package app.player;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Provides and manages a Tencent VOD player.
 */

public class TencentPlayer {

    public TXVodPlayer player;
    public ITXVodPlayListener listener = new PlayerListener(this);
    public Handler handler;

    public TencentPlayer(Activity activity, View view, Handler handler) {
        player = new TXVodPlayer(activity);
        // The view passed in must be a TXCloudVideoView, or this cast fails.
        player.setPlayerView((TXCloudVideoView) view);
        player.setVodListener(listener);
        this.handler = handler;
    }

    public void stop() {
        player.stopPlay(true);
    }

    public void play(String url, boolean isRenderHardware) {
        // A null or empty URL is ignored, leaving any current playback untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player.startPlay(url);
        // Hardware decoding is set after startPlay on every call.
        player.enableHardwareDecode(isRenderHardware);
    }

}
