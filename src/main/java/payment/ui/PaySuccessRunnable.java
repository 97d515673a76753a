/*
 * Posted by PayMainCallback two seconds after a payment success. It returns result code 2000 with
 * a "success" extra, then finishes the payment activity.
 */
package payment.ui;

import android.content.Intent;

import com.landelix.tv.payment.PayMainActivity;

import common.view.util.ViewUtils;

public class PaySuccessRunnable implements Runnable {
    public final PayMainCallback owner;

    public PaySuccessRunnable(PayMainCallback outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        ViewUtils.showView(this.owner.activity.getResultView());
        Intent intent = new Intent();
        intent.putExtra("result_code", "success");
        this.owner.activity.setResult(2000, intent);
        this.owner.activity.finish();
    }
}
