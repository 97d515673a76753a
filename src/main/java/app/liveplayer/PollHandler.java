/*
 * Detects a stalled stream by comparing the player position once a second and restarts playback
 * after 20 unchanged polls. It also makes the video background transparent on 4098.
 */
package app.liveplayer;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

public class PollHandler extends Handler {

    public final LiveExoPlayer controller;

    public PollHandler(LiveExoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if ( msg.what == 4101 ) {
            if ( controller.player != null ) {
                int position = controller.player.getPosition();
                // position unchanged since the last poll
                if ( position == controller.lastPosition ) {
                    controller.retryCount ++;
                    // Example with the position stuck: polls 1 to 3 only count, polls 4 to 19 each
                    // send 4096, and poll 20 releases the player, posts retryTask after 200 ms,
                    // resets the count and sends 4097.
                    if ( controller.retryCount >= 20 ) {

                        //Seems that the player locked. Need to recover
                        controller.releasePlayer();
                        controller.uiHandler.removeCallbacks(controller.retryTask);
                        controller.uiHandler.postDelayed(controller.retryTask, 200);
                        controller.retryCount = 0;
                        controller.uiHandler.sendEmptyMessage(4097);
                    } else if ( controller.retryCount > 3 ) {
                        controller.uiHandler.sendEmptyMessage(4096);
                    }
                } else {
                    controller.retryCount = 0;
                    controller.uiHandler.sendEmptyMessage(4097);
                }

                controller.lastPosition = position;
            }
            // Rescheduled even while player is null, so polling carries on across a restart until
            // 4101 is removed.
            controller.pollHandler.sendEmptyMessageDelayed(4101, 1000);
        } else if ( msg.what == 4098 ) {
            controller.videoView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
