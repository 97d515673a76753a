/*
 * Runnable that makes PayMainActivity's result view visible when it runs, reaching the activity
 * through the PayMainCallback it was given.
 */
package payment.ui;

import com.landelix.tv.payment.PayMainActivity;

import common.view.util.ViewUtils;

public class ShowLoadingRunnable implements Runnable {
    public final PayMainCallback owner;

    public ShowLoadingRunnable(PayMainCallback outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        ViewUtils.showView(this.owner.activity.getResultView());
    }

}
