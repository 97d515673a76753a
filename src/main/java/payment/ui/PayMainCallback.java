/*
 * Implements PayCallback for PayMainActivity. Going back returns focus to the menu grid. A payment
 * success shows the result panel and, two seconds later, finishes the activity through
 * PaySuccessRunnable.
 */
package payment.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.landelix.tv.R;
import com.landelix.tv.payment.PayMainActivity;

import player.control.PayCallback;
import common.view.util.ViewUtils;

public class PayMainCallback implements PayCallback {
    public final PayMainActivity activity;

    public PayMainCallback(PayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackToList() {
        // With only one menu item, the call returns without hiding anything or moving focus.
        if (activity.getMenuAdapter().menuItems.size() == 1)
            return;
        activity.setMenuShown(false);
        // The grid's descendants must be allowed to take focus again before focus is requested on
        // the grid.
        activity.getMenuGrid().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ViewUtils.requestFocus(activity.getMenuGrid());
    }

    @Override
    public void onPaySuccess() {
        ViewUtils.showView(activity.getResultView());
        activity.getResultIcon().setBackgroundResource(R.mipmap.payment_result_icon_success);
        TextView resultTextView;
        if (!PayMainActivity.paymentActive)
            resultTextView = activity.getResultText();
        else
            resultTextView = activity.getResultText();
        String successText;
        // The success text depends on paymentActive, which is then cleared, so the next success
        // starts from false.
        if (!PayMainActivity.paymentActive)
            successText = activity.getString(R.string.payment_success);
        else
            successText = activity.getString(R.string.post_paid_success);
        resultTextView.setText(successText);
        PayMainActivity.paymentActive = false;
        activity.getResultView().postDelayed(new PaySuccessRunnable(this), 2000L);
    }
}
