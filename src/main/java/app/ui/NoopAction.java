package app.ui;

import player.control.PlaybackControlListener;

/**
 * Declares no methods, so every callback runs the interface's default body.
 */
public class NoopAction implements PlaybackControlListener {
}
