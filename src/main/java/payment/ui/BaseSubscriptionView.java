/*
 * Abstract base for subscription row presenters: it keeps the activity and the row view, and acts
 * as the row's focus, click and key listener.
 */
package payment.ui;

import android.app.Activity;
import android.view.View;

import com.landelix.tv.payment.SubscriptionAtivity;

public abstract class BaseSubscriptionView implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    public Activity activity;
    public View itemView;
    public BaseSubscriptionView(Activity activity, View itemView, SubscriptionAtivity.ListItem item) {
        this.activity = activity;
        this.itemView = itemView;
        this.activity = activity;
    }

    /**
     * Does nothing here; SubscriptionAdapter calls it with the row index and the last index in the
     * list.
     */
    public void setPosition(int position, int maxDown) {}
}
