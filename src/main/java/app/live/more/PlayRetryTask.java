/*
 * Retries playback of the current channel when run. With a network it either requests play
 * authorization again or replays the stored URL by posting code 8195. Without one it posts
 * activity.playRunnable again after one second, so retries repeat every second while offline when
 * playRunnable is this task.
 */
package app.live.more;

import android.text.TextUtils;

import app.apisetting.util.DeviceInfo;

import com.landelix.tv.live.ATVActivityOTTLive;

public class PlayRetryTask implements Runnable {
    public final ATVActivityOTTLive activity;

    public PlayRetryTask(ATVActivityOTTLive activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The empty-URL branch reads activity.curChannel.info, so a channel must be set when the
        // URL is missing.
        if(DeviceInfo.isNetworkConnected(activity.context)) {
            // Without a play URL, request it again; otherwise replay the known URL
            if (TextUtils.isEmpty(activity.curPlayUrl))
                activity.handlePlayAuth(
                        activity.curChannel.info.scheduleId,
                        null
                );
            else
                activity.mHandler.sendMessage(
                        activity.mHandler.obtainMessage(
                                8195,
                                activity.curPlayUrl
                        )
                );
        } else {
            // No network: try again in 1 second
            activity.mHandler.postDelayed(
                    activity.playRunnable,
                    1000L
            );
        }
    }
}
