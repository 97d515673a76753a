/*
 * Runs the prepay countdown through messages on this handler: message 1 starts a payment check for
 * the controller's pay type, and message 2 lowers the controller's remaining time by a second and
 * shows it.
 */
package app.payment.prepay;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class CountdownHandler extends Handler {
    public final PrePaymentView controller;

    public CountdownHandler(PrePaymentView controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 checks the payment result. Message 2 is the per-second tick.
        if (msg.what == 1) {
            PrePaymentView.startCheck(controller, PrePaymentView.getPayType(controller));
        } else if (msg.what == 2) {
            // Countdown tick, re-posted every second until time runs out
            if (PrePaymentView.getRemainingMillis(controller) <= 0) {
                ViewUtils.hideView(PrePaymentView.getTipsView(controller));
                ViewUtils.hideView(PrePaymentView.getQrTransparentLayer(controller));
                return;
            }
            PrePaymentView.setRemainingMillis(controller, PrePaymentView.getRemainingMillis(controller) - 1000);
            TextView refreshTimeView = PrePaymentView.getQrRefreshTimeView(controller);
            refreshTimeView.setText(ViewUtils.formatCountdown(PrePaymentView.getRemainingMillis(controller)));
            PrePaymentView.getHandler(controller).sendEmptyMessageDelayed(2, 1000);
        }
    }
}
