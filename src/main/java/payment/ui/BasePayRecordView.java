/*
 * Base for the views of a payment record screen. The constructor copies the given orders into its
 * own list, then calls init, which by default builds the adapter and then attaches listeners.
 * Subclasses supply the view, focus, scrolling and data checks. The listener methods here do
 * nothing until a subclass overrides them.
 */
package payment.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.tellato.xmedia.elements.ElementOrderInfo;

import java.util.ArrayList;

public abstract class BasePayRecordView implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {
    protected Activity activity;
    protected OnOrderActionListener listener;

    /**
     * Own copy of the orders, so later changes to the caller's list do not reach this view.
     */
    protected ArrayList<ElementOrderInfo> orders;

    public BasePayRecordView(Activity activity, OnOrderActionListener listener, ArrayList<ElementOrderInfo> orderList) {
        this.activity = activity;
        this.listener = listener;

        orders = new ArrayList<ElementOrderInfo>();
        orders.addAll(orderList);

        // init runs from this constructor, before any subclass field initializers or constructor
        // body, so overrides cannot rely on state those would set.
        init();
    }

    public void init() {
        setupAdapter();
        setupListeners();
    }

    protected abstract void setupAdapter();

    protected abstract void setupListeners();

    public abstract void scrollToStart();

    public abstract boolean hasData();

    public abstract View getView();

    public abstract void showView();

    public abstract void focusContent();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Declares no methods; the adapter casts it to a concrete callback type to reach the activity.
     */
    public interface OnOrderActionListener {

    }
}
