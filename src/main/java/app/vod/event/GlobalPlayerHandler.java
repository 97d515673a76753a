package app.vod.event;

import android.os.Handler;
import android.os.Message;

import app.player.osd.VodPlayer;

import com.landelix.tv.vod.activity.ATVGlobalPlayerActivity;

/**
 * Runs player messages on the thread of this Handler's Looper. Every case reaches the activity
 * only through its static accessors.
 */
public class GlobalPlayerHandler extends Handler {
    public final ATVGlobalPlayerActivity activity;

    public GlobalPlayerHandler(ATVGlobalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4098:
                ATVGlobalPlayerActivity.getLoadingController(activity).hide();
                break;
            case 4099:
                ATVGlobalPlayerActivity.getEventController(activity).reset();
                ATVGlobalPlayerActivity.getLoadingController(activity).hide();
                ATVGlobalPlayerActivity.getNotifyHandler(activity).show((String) message.obj, true);
                break;
            case 4100:
                ATVGlobalPlayerActivity.getEventController(activity).reset();
                // If the player starts the next episode, return and keep the activity.
                // Otherwise fall through and finish it.
                if (ATVGlobalPlayerActivity.getPlayerController(activity).playNextEpisode()) {
                    return;
                }
                activity.finish();
                break;
            case 4102:
                ATVGlobalPlayerActivity.getEventController(activity).showOsd();
                break;
            case 4103:
                ATVGlobalPlayerActivity.getNotifyHandler(activity).hide();
                ATVGlobalPlayerActivity.getLoadingController(activity).show((String) message.obj, message.arg1 == 1);
                break;
            // Both codes take one path: reset the OSD, hide the loading view and clear any notice.
            case 4104:
            case 4105:
                ATVGlobalPlayerActivity.getEventController(activity).reset();
                ATVGlobalPlayerActivity.getLoadingController(activity).hide();
                ATVGlobalPlayerActivity.getNotifyHandler(activity).hide();
                break;
            case 4112:
                // The player may be null here, so it is checked before the ad skip restarts auth.
                if (ATVGlobalPlayerActivity.getPlayerController(activity) != null)
                    ATVGlobalPlayerActivity.getPlayerController(activity).setAdSkipped(true);
                break;
            case 4115: {
                // This player shows no ads: the play info handed over for the pre-roll is played
                // at once.
                VodPlayer.PlayInfo info = (VodPlayer.PlayInfo) message.getData().getSerializable("vodPlayInfo");
                ATVGlobalPlayerActivity.getLoadingController(activity).hide();
                ATVGlobalPlayerActivity.getPlayerController(activity).startPlayback(info.url, info.drmCode, info.drmAuthUrl, info.signCode);
                break;
            }
            default:
                break;
        }
    }
}
