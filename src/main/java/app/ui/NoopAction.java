/*
 * Fills the PlaybackControlListener contract with empty bodies, so it can be passed wherever a
 * listener is required.
 */
package app.ui;

import player.control.PlaybackControlListener;

/**
 * Does nothing on any callback.
 */
public class NoopAction implements PlaybackControlListener {
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDismiss() {
    }
}
