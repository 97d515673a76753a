package app.vod.event;

import android.os.Handler;
import android.os.Message;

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
                ATVGlobalPlayerActivity.getController(activity).show();
                break;
            case 4099:
                ATVGlobalPlayerActivity.getVodPlayer(activity).stop();
                ATVGlobalPlayerActivity.getController(activity).show();
                ATVGlobalPlayerActivity.getNotifier(activity).sendNotify((String) message.obj, true);
                break;
            case 4100:
                ATVGlobalPlayerActivity.getVodPlayer(activity).stop();
                // If the playlist panel starts another item, return and keep the activity.
                // Otherwise fall through and finish it.
                if (ATVGlobalPlayerActivity.getPlaylistPanel(activity).playNext()) {
                    return;
                }
                activity.finish();
                break;
            case 4102:
                ATVGlobalPlayerActivity.getVodPlayer(activity).start();
                break;
            case 4103:
                ATVGlobalPlayerActivity.getNotifier(activity).clear();
                ATVGlobalPlayerActivity.getController(activity).play((String) message.obj, message.arg1 == 1);
                break;
            // Both codes take one path: stop playback, show the controller and clear any notice.
            case 4104:
            case 4105:
                ATVGlobalPlayerActivity.getVodPlayer(activity).stop();
                ATVGlobalPlayerActivity.getController(activity).show();
                ATVGlobalPlayerActivity.getNotifier(activity).clear();
                break;
            case 4112:
                // The panel may be null here, so it is checked before it is activated.
                if (ATVGlobalPlayerActivity.getPlaylistPanel(activity) != null)
                    ATVGlobalPlayerActivity.getPlaylistPanel(activity).setActive(true);
                break;
            default:
                break;
        }
    }
}
