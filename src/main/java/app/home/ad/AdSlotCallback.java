/*
 * Implements PlayerCallbackTag for a BootController, keeping only a reference to it.
 */
package app.home.ad;

import player.control.PlayerCallbackTag;

public class AdSlotCallback implements PlayerCallbackTag {
    public final BootController owner;

    public AdSlotCallback(BootController _owner) {
        owner = _owner;
    }
}
