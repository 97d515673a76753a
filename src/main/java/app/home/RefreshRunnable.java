/*
 * Makes the head controller's items focusable again, undoing ForwardingListener's down-press
 * change.
 */
package app.home;

public class RefreshRunnable implements Runnable {
    public final HomeHeadController owner;

    public RefreshRunnable(HomeHeadController head) {
        this.owner = head;
    }

    public void run() {
        this.owner.setItemsFocusable(true);
    }
}
