/*
 * Drives a playing video ad on the controller's handler. 4098 shows the ad views, caps the
 * countdown at the player's duration and starts a one-second tick (8194). Each tick decrements the
 * countdown and reveals the skip layout once enough seconds have passed. At zero it sends 8193,
 * which clears AdState, posts 8195 to stop the ad and sends 16386 to the callback handler. 4099
 * also ends the ad through 8193.
 */
package app.vod.player.ad;

import android.os.Handler;
import android.os.Message;

import common.view.util.ViewUtils;

import com.tencent.rtmp.TXVodPlayer;

public class AdPlayHandler extends Handler {
    public final VodAdController controller;

    public AdPlayHandler(VodAdController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 4098:
                controller.hideLoading();
                ViewUtils.showView(controller.rootView);
                ViewUtils.showView(controller.videoView);
                ViewUtils.showView(controller.adTipsLayout);
                int i = 0;
                TXVodPlayer player = controller.videoPlayer.player;
                if (player != null) {
                    i = (int) player.getDuration();
                }
                // If the player is null, i stays 0, the countdown becomes 0 and the first tick
                // ends the ad at once.
                if (i < controller.countdown) {
                    controller.countdown = i;
                }

                controller.adDuration = controller.countdown;
                controller.countdownText.setText(String.valueOf(controller.adDuration));
                // Removing before posting keeps at most one tick pending, so the countdown never
                // runs twice as fast.
                controller.playHandler.removeMessages(8194);
                controller.playHandler.sendEmptyMessageDelayed(8194, 1000L);

                AdState.adPlaying = true;
                controller.callbackHandler.sendEmptyMessage(16384);

                break;
            case 4096:

                // 4096 restarts the one-second wait for the next tick without changing the
                // countdown.
                controller.playHandler.removeMessages(8194);
                controller.playHandler.sendEmptyMessageDelayed(8194, 1000L);
                break;
            case 8195:
                controller.stopAd();
                break;
            case 8193:
                AdState.adPlaying = false;
                controller.playHandler.sendEmptyMessage(8195);
                controller.callbackHandler.sendEmptyMessage(16386);
                break;
            case 8194:
                controller.countdown--;
                if (controller.countdown <= 0) {
                    ViewUtils.hideView(controller.adTipsLayout);
                    controller.playHandler.sendEmptyMessage(8193);
                }
                AdInfo info = controller.adInfo;
                // Elapsed = adDuration - countdown. With adDuration 15 and allowSecondsJump 5, the
                // skip layout shows when countdown reaches 10.
                if (info.isAllowJump && controller.adDuration - controller.countdown >= info.allowSecondsJump) {
                    ViewUtils.showView(controller.skipLayout);
                }
                controller.countdownText.setText(String.valueOf(controller.countdown));
                controller.playHandler.removeMessages(8194);
                controller.playHandler.sendEmptyMessageDelayed(8194, 1000L);
                break;
            case 4099:
                controller.playHandler.sendEmptyMessage(8193);
        }

    }
}
