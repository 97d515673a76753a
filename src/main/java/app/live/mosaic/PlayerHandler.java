/*
 * Runs on the player's handler to check once a second that the playing position advances, and to
 * show or hide the progress bar and the video container in response to the other messages.
 */
package app.live.mosaic;

import common.view.util.ViewUtils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

// Handles the position checks of MosaicPlayer and the messages for its progress bar and container view.
public class PlayerHandler extends Handler {
        public final MosaicPlayer owner;

        public PlayerHandler(MosaicPlayer mosaicPlayer) {
            this.owner = mosaicPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            int player = msg.what;
            int currentPosition;
            switch (player) {
                // A player with no change in position counts as stalled. incrementStallCount
                // returns the count before adding one, so checks returning 0, 1 and 2 only show
                // the progress bar; the fourth stalled check in a row, which returns 3, restarts
                // the player, zeroes the count and hides the bar.
                case 4101: // check the playing position
                    if (MosaicPlayer.getPlayer(this.owner) != null) {
                        currentPosition = MosaicPlayer.getPlayer(this.owner).getPosition();
                        if (currentPosition == MosaicPlayer.getLastPosition(this.owner)) {
                            if (MosaicPlayer.incrementStallCount(this.owner) < 3) {
                                MosaicPlayer.getHandler(this.owner).sendEmptyMessage(4096);
                            } else {
                                MosaicPlayer.scheduleRestart(this.owner);
                                MosaicPlayer.setStallCount(this.owner, 0);
                                MosaicPlayer.getHandler(this.owner).sendEmptyMessage(4097);
                            }
                        } else {
                            MosaicPlayer.setStallCount(this.owner, 0);
                            MosaicPlayer.getHandler(this.owner).sendEmptyMessage(4097);
                        }
                        // The position just read becomes the baseline for the next check.
                        MosaicPlayer.setLastPosition(this.owner, currentPosition);
                    }
                    // The check is re-posted after every run, even right after a restart or while
                    // the player is null, so checking keeps going until releasePlayer or a ready
                    // event removes message 4101.
                    MosaicPlayer.getHandler(this.owner).sendEmptyMessageDelayed(4101, 1000);
                    return;
                case 4096: // progress bar
                    if (!ViewUtils.isViewVisible(MosaicPlayer.getProgressBar(this.owner))) {
                        ViewUtils.showView(MosaicPlayer.getProgressBar(this.owner));
                        return;
                    }
                    return;
                case 4097: // progress bar
                    if (ViewUtils.isViewVisible(MosaicPlayer.getProgressBar(this.owner))) {
                        ViewUtils.hideView(MosaicPlayer.getProgressBar(this.owner));
                        return;
                    }
                    return;
                case 4098: // container view
                    ViewUtils.showView(this.owner.containerView);
                    // Undoes the black background that reset set, so the video shows through.
                    MosaicPlayer.getContainerView(this.owner).setBackgroundColor(Color.TRANSPARENT);
                    return;
                default:
                    return;
            }
        }
    }
