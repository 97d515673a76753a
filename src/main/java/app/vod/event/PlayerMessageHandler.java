/*
 * Dispatches player and ad messages by code to actions on the shared ATVVodPlayerActivity: loading
 * and notify views, paid and login dialogs, purchase and login screens, and the video ad
 * lifecycle. For ads, 4115 stores the pending PlayInfo and starts a pre-roll query. When the ad
 * side sends 16386, the handler starts that pending playback, resumes, or moves to the next
 * episode, depending on adPosition. Codes not listed are ignored.
 */
package app.vod.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.apisetting.util.Logger;
import app.player.osd.DeviceInfo;
import app.player.osd.VodPlayer;
import common.view.util.ViewUtils;
import app.vod.player.ad.AdState;
import app.vod.player.ad.PauseAdController;

import com.landelix.tv.vod.activity.ATVVodPlayerActivity;

public class PlayerMessageHandler extends Handler {
    public final ATVVodPlayerActivity activity;

    public PlayerMessageHandler(ATVVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {

        switch (paramMessage.what) {

            case 4098:

                activity.loadingView.hide();
                break;

            case 4099:

                // Playback error: the playlist resets, the error text carried in obj is shown, and
                // ad status -1 makes the ad controller report itself finished.
                activity.playlistManager.reset();
                activity.loadingView.hide();
                activity.notifyView.show((String) paramMessage.obj, true);
                activity.videoAdView.adStatus = -1;
                break;

            case 4102:

                activity.playlistManager.showOsd();
                break;

            case 4113:
            case 4116:
                activity.showPaidDialog();
                break;

            case 4103:

                activity.notifyView.hide();
                String waitStr = (String) paramMessage.obj;
                // arg1 of 1 marks the wait as being for an ad, which the loading view is told
                // about.
                boolean isAd = (paramMessage.arg1 == 1);
                activity.loadingView.show(waitStr, isAd);

                break;

            case 4104:

                activity.playlistManager.reset();

                Logger.debug("VodPlayerActivity", "MSG_ERROR_2000 : "
                        + activity.vodContent.isPreview);

                // Preview content clears ad state and restarts from the beginning; full content
                // hits the paywall instead.
                if (activity.vodContent.isPreview) {
                    AdState.adPlaying = false;
                    activity.videoAdView.adStatus = -1;
                    ATVVodPlayerActivity.playFromStart(activity);
                } else {
                    activity.showPaidDialog();
                }

                break;

            case 4105:

                activity.playlistManager.reset();
                activity.loadingView.hide();
                activity.notifyView.hide();
                ATVVodPlayerActivity.showLoginDialog(activity);

                break;

            case 12291:
                Logger.debug("VodPlayerActivity",
                        "mExtraIDForDetail : " + activity.contentId);
                Logger.debug("VodPlayerActivity",
                        "mExtraContent.contentId : " + activity.vodContent.contentId);
                Logger.debug("VodPlayerActivity",
                        "mVodPlayer.getCurrentContentId()" + activity.playerController.contentId);
                // The purchase uses the content id the player is actually playing, which can
                // differ from the two ids logged above.
                ViewUtils.launchPurchase(activity, activity.vodContent.productId,
                        activity.playerController.contentId, "vod");
                break;

            case 12293:
                // needsRefresh is set before the login screen opens, so the flag is already in
                // place when control leaves for login.
                activity.needsRefresh = true;
                ViewUtils.openLogin(activity.hostActivity);

                break;

            case 4100:

                // End of playback. VIP users get the paid dialog; otherwise the next episode is
                // tried, then a post-roll ad, and only then does the activity finish.
                if (DeviceInfo.isVip) {
                    activity.playlistManager.reset();
                    activity.showPaidDialog();
                    break;
                }

                // playNextEpisode returns true when it has taken over playback, so nothing else
                // runs.
                if (activity.playerController.playNextEpisode()) {
                    break;
                }

                if (activity.videoAdView != null
                        && activity.playerController.playingAd) {

                    // Position "end" makes the 16386 handler try the next episode or finish the
                    // host once the post-roll completes.
                    activity.videoAdView.adPosition = "end";
                    activity.videoAdView.startAd(activity.vodContent.name, true);
                    break;
                }

                activity.finish();

                break;

            case 4117:
                AdState.adPlaying = false;
                activity.videoAdView.adStatus = -1;
                break;

            case 4115:
                Bundle data = paramMessage.getData();

                if (data != null) {
                    // pendingAction is what 16386 plays after a pre-roll; if the bundle is null,
                    // the previous value stays.
                    activity.pendingAction = (VodPlayer.PlayInfo) data.getSerializable("vodPlayInfo");
                }

                activity.loadingView.hide();
                activity.videoAdView.startAd(activity.vodContent.name, true);

                break;
            case 4114:
                // Reposts itself before checking, so the preview limit is checked once a second
                // for as long as the message keeps being delivered.
                activity.mHandler.sendEmptyMessageDelayed(4114, 1000);
                ATVVodPlayerActivity.checkPreviewLimit(activity);
                break;
            case 4118:
                // Mid-roll only for non-VIP users while playingAd is set; main playback is paused
                // here and resumed by 16386 under position "middle".
                if (!DeviceInfo.isVip) {
                    if (activity.playerController.playingAd) {
                        activity.playerController.pause();
                        activity.videoAdView.adPosition = "middle";
                        activity.videoAdView.startAd(activity.vodContent.name, true);
                    }
                }

                break;
            case 4112:
                if (activity.playerController != null) {
                    activity.playerController.setAdSkipped(true);
                }
                break;

            case 16386:
                Logger.debug("VodPlayerActivity", "mAdVideo.isAdNull():" + activity.videoAdView.isAdFinished());
                // adPosition picks what follows a finished ad: start playback, resume, or move to
                // the next episode.
                if (activity.videoAdView.adPosition.equals("start")) {

                    // onAdComplete runs only when the ad status is not -1.
                    if (!activity.videoAdView.isAdFinished()) {
                        activity.playerController.onAdComplete();
                    }

                    activity.playerController.startPlayback(activity.pendingAction.url,
                            activity.pendingAction.drmCode,
                            activity.pendingAction.drmAuthUrl,
                            activity.pendingAction.signCode);
                } else if (activity.videoAdView.adPosition.equals("middle")) {
                    // Resetting to "start" makes the next ad query default to a pre-roll.
                    activity.videoAdView.adPosition = "start";
                    activity.playerController.resume();
                } else if (activity.videoAdView.adPosition.equals("end")) {

                    if (activity.playerController.playNextEpisode()) {
                        // The next episode's ad is treated as a pre-roll; with no next episode,
                        // the host activity is finished.
                        activity.videoAdView.adPosition = "start";
                    } else {
                        activity.hostActivity.finish();
                    }
                }

                break;
            case 16387:
                // 16387 starts the pause image ad query.
                activity.imageAdView.load();
                break;
            case 16388:
                // Hides the pause image, ends loading, and cancels a query that is still running.
                PauseAdController controller = activity.imageAdView;

                ViewUtils.hideView(controller.imageView);
                controller.loading = false;
                controller.cancelQuery();

                break;
        }
    }
}
