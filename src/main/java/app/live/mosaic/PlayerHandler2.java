/*
 * Applies the owner's mute flag to the underlying player when message 2013 arrives; other messages
 * are ignored.
 */
package app.live.mosaic;

import android.os.Handler;
import android.os.Message;

public class PlayerHandler2 extends Handler {

    public final MosaicPlayer2 player;

    public PlayerHandler2(MosaicPlayer2 player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2013:
                // Mute is read when the message is handled, so the flag from the latest play()
                // call wins.
                if (player.mute) {
                    player.playerView.player.setMute(true);
                } else {
                    player.playerView.player.setMute(false);
                }
                break;
        }
    }
}
