// Stand-in for the Tencent VOD player SDK's player (no registry here serves that SDK). It renders
// nothing and loads nothing: a started play reports at once, on the main thread, the events a
// real start brings, 2013 (prepared) then 2004 (play begins), for a video of no length.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;

    public TXVodPlayer(Context context) {
    }

    /** Nothing is drawn into the view. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Drops the events of an earlier play still to come, then reports this one's. */
    public void startPlay(String url) {
        mainHandler.removeCallbacksAndMessages(null);
        report(2013);
        report(2004);
    }

    /** Drops the events still to come. */
    public void stopPlay(boolean clearLastFrame) {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** No decoder runs, hardware or software. */
    public void enableHardwareDecode(boolean enable) {
    }

    /** Nothing is heard, muted or not. */
    public void setMute(boolean mute) {
    }

    /** Length in seconds: nothing is loaded, so 0. */
    public float getDuration() {
        return 0;
    }

    private void report(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
