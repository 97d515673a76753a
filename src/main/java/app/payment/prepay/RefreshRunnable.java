/*
 * Posted two seconds after an order loads, it queues a result check (message 1) and the first
 * countdown tick (message 2) on the owning view's handler.
 */
package app.payment.prepay;

public class RefreshRunnable implements Runnable {
    public final PrePaymentView.PurchaseTask task;

    public RefreshRunnable(PrePaymentView.PurchaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        PrePaymentView.getHandler(this.task.getOwner()).sendEmptyMessage(1);
        PrePaymentView.getHandler(this.task.getOwner()).sendEmptyMessage(2);
    }
}
