/*
 * Sends message 304 to the owner's osdHandler as soon as it runs, then reposts itself every 1000
 * ms until its callbacks are removed from that handler.
 */
package app.player.osd;

public class ProgressTicker implements Runnable {
    public final PlayerOsd owner;

    public ProgressTicker(PlayerOsd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.osdHandler.sendEmptyMessage(304);
        owner.osdHandler.postDelayed(this, 1000);
    }
}
