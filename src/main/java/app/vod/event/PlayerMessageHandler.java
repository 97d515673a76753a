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

/**
 * Dispatches player, ad and dialog events to the activity by message code, on the looper this
 * handler was created on. Codes not listed are ignored.
 */
public class PlayerMessageHandler extends Handler {
    public final ATVVodPlayerActivity activity;

    public PlayerMessageHandler(ATVVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {

        switch (paramMessage.what) {

            case 4098:

                ATVVodPlayerActivity.getLoadingView(activity).hide();
                break;

            // obj must be a String, the text shown in the notify view. Setting adStatus to -1
            // makes isAdFinished() true.
            case 4099:

                ATVVodPlayerActivity.getPlaylistManager(activity).reset();
                ATVVodPlayerActivity.getLoadingView(activity).hide();
                ATVVodPlayerActivity.getNotifyView(activity).show((String) paramMessage.obj, true);
                ATVVodPlayerActivity.getVideoAdView(activity).adStatus = -1;
                break;

            case 4102:

                ATVVodPlayerActivity.getPlaylistManager(activity).start();
                break;

            case 4113:
            case 4116:
                ATVVodPlayerActivity.pauseAndRefreshPlayer(activity);
                break;

            case 4103:

                ATVVodPlayerActivity.getNotifyView(activity).hide();
                // obj is the wait text. Only arg1 == 1 marks the wait as an ad load; any other
                // value does not.
                String waitStr = (String) paramMessage.obj;
                boolean isAd = (paramMessage.arg1 == 1);
                ATVVodPlayerActivity.getLoadingView(activity).show(waitStr, isAd);

                break;

            case 4104:

                ATVVodPlayerActivity.getPlaylistManager(activity).reset();

                Logger.debug("VodPlayerActivity", "MSG_ERROR_2000 : "
                        + ATVVodPlayerActivity.getVodContent(activity).isPreview);

                // Preview content clears the ad flags and resumes playback. Other content is
                // paused and refreshed instead.
                if (ATVVodPlayerActivity.getVodContent(activity).isPreview) {
                    AdState.adPlaying = false;
                    ATVVodPlayerActivity.getVideoAdView(activity).adStatus = -1;
                    ATVVodPlayerActivity.resumePlayback(activity);
                } else {
                    ATVVodPlayerActivity.pauseAndRefreshPlayer(activity);
                }

                break;

            case 4105:

                ATVVodPlayerActivity.getPlaylistManager(activity).reset();
                ATVVodPlayerActivity.getLoadingView(activity).hide();
                ATVVodPlayerActivity.getNotifyView(activity).hide();
                ATVVodPlayerActivity.showNotLoginDialog(activity);

                break;

            // Posted by PlayerDialogListener.onRetry when the play state is 1. 12293 is posted
            // when the state is 0.
            case 12291:
                Logger.debug("VodPlayerActivity",
                        "mExtraIDForDetail : " + ATVVodPlayerActivity.getExtraIdForDetail(activity));
                Logger.debug("VodPlayerActivity",
                        "mExtraContent.contentId : " + ATVVodPlayerActivity.getVodContent(activity).contentId);
                Logger.debug("VodPlayerActivity",
                        "mVodPlayer.getCurrentContentId()" + ATVVodPlayerActivity.getPlayerController(activity).currentContentId);
                ViewUtils.launchPurchase(activity, ATVVodPlayerActivity.getVodContent(activity).productId,
                        ATVVodPlayerActivity.getPlayerController(activity).currentContentId, "vod");
                break;

            case 12293:
                // The refresh flag is set before the login screen opens.
                ATVVodPlayerActivity.setNeedsRefresh(activity, true);
                ViewUtils.openLogin(ATVVodPlayerActivity.getHostActivity(activity));

                break;

            // Only the first branch that applies runs. A VIP stops. Otherwise the next episode
            // plays if there is one. Otherwise an end ad starts if playingAd is set. Otherwise the
            // activity finishes.
            case 4100:

                if (DeviceInfo.isVip) {
                    ATVVodPlayerActivity.getPlaylistManager(activity).reset();
                    ATVVodPlayerActivity.pauseAndRefreshPlayer(activity);
                    break;
                }

                if (ATVVodPlayerActivity.getPlayerController(activity).playNextEpisode()) {
                    break;
                }

                if (ATVVodPlayerActivity.getVideoAdView(activity) != null
                        && ATVVodPlayerActivity.getPlayerController(activity).playingAd) {

                    // "end" makes 16386 try the next episode or finish the host once the ad is
                    // done.
                    ATVVodPlayerActivity.getVideoAdView(activity).adPosition = "end";
                    ATVVodPlayerActivity.getVideoAdView(activity).startAd(ATVVodPlayerActivity.getVodContent(activity).name, true);
                    break;
                }

                activity.finish();

                break;

            case 4117:
                AdState.adPlaying = false;
                ATVVodPlayerActivity.getVideoAdView(activity).adStatus = -1;
                break;

            // The pending action stored here is read by 16386 for a "start" ad, so it must be set
            // before that ad ends.
            case 4115:
                Bundle data = paramMessage.getData();

                if (data != null) {
                    ATVVodPlayerActivity.setPendingAction(activity, (VodPlayer.PlayInfo) data.getSerializable("vodPlayInfo"));
                }

                ATVVodPlayerActivity.getLoadingView(activity).hide();
                ATVVodPlayerActivity.getVideoAdView(activity).startAd(ATVVodPlayerActivity.getVodContent(activity).name, true);

                break;
            case 4114:
                // Reschedules itself every 1000 ms, then checks the trial. Nothing in this case
                // stops the loop.
                ATVVodPlayerActivity.getHandler(activity).sendEmptyMessageDelayed(4114, 1000);
                ATVVodPlayerActivity.checkTrialEnd(activity);
                break;
            case 4118:
                // Mid ads only for non-VIP users while playingAd is set. The main player is paused
                // here and resumed by 16386 under "middle".
                if (!DeviceInfo.isVip) {
                    if (ATVVodPlayerActivity.getPlayerController(activity).playingAd) {
                        ATVVodPlayerActivity.getPlayerController(activity).pause();
                        ATVVodPlayerActivity.getVideoAdView(activity).adPosition = "middle";
                        ATVVodPlayerActivity.getVideoAdView(activity).startAd(ATVVodPlayerActivity.getVodContent(activity).name, true);
                    }
                }

                break;
            case 4112:
                if (ATVVodPlayerActivity.getPlayerController(activity) != null) {
                    ATVVodPlayerActivity.getPlayerController(activity).setAdSkipped(true);
                }
                break;

            // Sent by the ad controller when an ad ends or fails. "middle" and a successful "end"
            // reset the position to "start", so the next startAd queries the start adsense.
            case 16386:
                Logger.debug("VodPlayerActivity", "mAdVideo.isAdNull():" + ATVVodPlayerActivity.getVideoAdView(activity).isAdFinished());
                if (ATVVodPlayerActivity.getVideoAdView(activity).adPosition.equals("start")) {

                    if (!ATVVodPlayerActivity.getVideoAdView(activity).isAdFinished()) {
                        // onAdComplete is skipped when the ad already counts as finished (adStatus
                        // -1).
                        ATVVodPlayerActivity.getPlayerController(activity).onAdComplete();
                    }

                    ATVVodPlayerActivity.getPlayerController(activity).playWithDrm(ATVVodPlayerActivity.getPendingAction(activity).url,
                            ATVVodPlayerActivity.getPendingAction(activity).drmCode,
                            ATVVodPlayerActivity.getPendingAction(activity).drmAuthUrl,
                            ATVVodPlayerActivity.getPendingAction(activity).signCode);
                } else if (ATVVodPlayerActivity.getVideoAdView(activity).adPosition.equals("middle")) {
                    ATVVodPlayerActivity.getVideoAdView(activity).adPosition = "start";
                    ATVVodPlayerActivity.getPlayerController(activity).resume();
                } else if (ATVVodPlayerActivity.getVideoAdView(activity).adPosition.equals("end")) {

                    if (ATVVodPlayerActivity.getPlayerController(activity).playNextEpisode()) {
                        ATVVodPlayerActivity.getVideoAdView(activity).adPosition = "start";
                    } else {
                        ATVVodPlayerActivity.getHostActivity(activity).finish();
                    }
                }

                break;
            case 16387:
                ATVVodPlayerActivity.getImageAdView(activity).load();
                break;
            case 16388:
                // Hides the pause image, ends loading, and cancels a query that is still running.
                PauseAdController controller = ATVVodPlayerActivity.getImageAdView(activity);

                ViewUtils.hideView(controller.imageView);
                controller.loading = false;
                controller.cancelQuery();

                break;
        }
    }
}
