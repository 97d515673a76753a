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
        // With a single menu entry there is no list to return to, so focus stays where it is.
        if (PayMainActivity.getMenuAdapter(activity).items.size() == 1)
            return;
        PayMainActivity.setMenuShown(activity, false);
        // Menu items must be focusable again before the focus request, so that it can land on an
        // item.
        PayMainActivity.getMenu(activity).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ViewUtils.requestFocus(PayMainActivity.getMenu(activity));
    }

    @Override
    public void onPaySuccess() {
        ViewUtils.showView(PayMainActivity.getResultView(activity));
        PayMainActivity.getResultIcon(activity).setBackgroundResource(R.mipmap.payment_result_icon_success);
        TextView resultTextView;
        if (!PayMainActivity.paymentActive)
            resultTextView = PayMainActivity.getResultText(activity);
        else
            resultTextView = PayMainActivity.getResultText(activity);
        String successText;
        if (!PayMainActivity.paymentActive)
            successText = activity.getString(R.string.payment_success);
        else
            successText = activity.getString(R.string.post_paid_success);
        resultTextView.setText(successText);
        // Cleared so the next success shows the plain payment message.
        PayMainActivity.paymentActive = false;
        // The result stays on screen for 2000 ms before PaySuccessRunnable returns the result and
        // closes the activity.
        PayMainActivity.getResultView(activity).postDelayed(new PaySuccessRunnable(this), 2000L);
    }
}
