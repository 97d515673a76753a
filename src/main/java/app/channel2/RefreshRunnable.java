package app.channel2;

/**
 * Periodically forwards the unread notification count to the handler.
 */
public class RefreshRunnable implements Runnable {
    public final SmsNotifier owner;

    public RefreshRunnable(SmsNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Removed first so only one instance stays queued when run is called directly.
        SmsNotifier.getHandler(owner).removeCallbacks(SmsNotifier.getRefreshRunnable(owner));

        int count = SmsNotifier.queryUnreadCount(owner);
        SmsNotifier.forwardCount(owner, count);
        // Repeats every 5000 ms.
        SmsNotifier.getHandler(owner).postDelayed(SmsNotifier.getRefreshRunnable(owner), 5000);
    }
}
