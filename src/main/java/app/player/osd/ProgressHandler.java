package app.player.osd;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
    public final VodPlayer player;

    public ProgressHandler(VodPlayer thePlayer) {
        player = thePlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 polls once a second until the midpoint. Example: duration 600000 ms gives 300,
        // so positions from 300000 ms onward match. The zero checks keep the start of playback from
        // matching.
        if (msg.what == 1) {
            // Position in seconds has reached half of the duration.
            if (player.getDuration() != 0 && player.getPosition() != 0 && player.getPosition() / 1000L >= player.getDuration() / 2000L) {
                player.autoPlay = false;
                player.messageHandler.sendEmptyMessage(4118);
                player.eventHandler.removeMessages(1);
            } else {
                player.eventHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }
}
