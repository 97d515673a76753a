/*
 * Refresh callback that takes a player but defines no members and keeps no reference.
 */
package app.player.osd;

import app.player.RefreshManager.RefreshCallback;

public class EmptyPlayCallback implements RefreshCallback {
    public EmptyPlayCallback(VodPlayer player) {
    }
}
