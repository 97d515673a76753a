/*
 * Refresh callback with no behavior; the constructor ignores its controller argument.
 */
package app.liveplayer;

import app.player.RefreshManager;

public class EmptyListener implements RefreshManager.RefreshCallback {

    public EmptyListener(LiveExoPlayer controller) {}
}
