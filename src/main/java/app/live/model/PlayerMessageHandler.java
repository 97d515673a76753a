/*
 * Handles messages for the live player. Four negative codes stop the owner's player controller and
 * play owner.title again. Code 2013 hides the owner's view and mutes the player, and every other
 * code is ignored. The no-argument Handler constructor binds it to the creating thread's Looper.
 */
package app.live.model;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

public class PlayerMessageHandler extends Handler {

    public final LiveViewHolder owner;

    public PlayerMessageHandler(LiveViewHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // These four codes share one path: stop, then play the same title again with the flag
            // true.
            case -2307:
            case -2306:
            case -2304:
            case -2301:
                // Restart playback of the current channel
                owner.playerController.stop();
                owner.title = owner.title;
                owner.playerController.play(owner.title, true);
                break;
            case 2013:
                ViewUtils.hideView(owner.view);
                owner.playerController.player.setMute(true);
                break;
        }
    }
}
