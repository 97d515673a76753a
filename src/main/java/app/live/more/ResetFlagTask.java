/*
 * Runnable that consumes the global MainApplication.pendingPlayerReset flag; clearing it before
 * resetting activity.exoPlayer makes later runs do nothing until the flag is set again.
 */
package app.live.more;

import com.landelix.tv.MainApplication;
import com.landelix.tv.live.ATVActivityOTTLive;

public class ResetFlagTask implements Runnable {

    public final ATVActivityOTTLive activity;

    public ResetFlagTask(ATVActivityOTTLive activity) {
        this.activity = activity;
    }

    // Resets the player view once if a reset is pending
    @Override
    public void run() {
        if (MainApplication.pendingPlayerReset) {
            MainApplication.pendingPlayerReset = false;

            activity.exoPlayer.reset();
        }
    }
}
