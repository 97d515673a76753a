package app.player.osd;

/**
 * Sends 304 every second by rescheduling itself. It keeps running until removed from handler6
 * with removeCallbacks.
 */
public class ProgressTicker implements Runnable {
    public final PlayerOsd owner;

    public ProgressTicker(PlayerOsd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler6.sendEmptyMessage(304);
        owner.handler6.postDelayed(this, 1000);
    }
}
