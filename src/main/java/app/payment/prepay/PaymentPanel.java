/*
 * Base for a panel shown in the pay screen's content area, holding its product, root view,
 * activity and navigator. The constructor calls setUp, whose default starts the purchase and then
 * calls onShow, so an overriding setUp runs before the subclass's field initialisers.
 */
package app.payment.prepay;

import android.app.Activity;
import android.view.View;

import player.control.PayCallback;

public abstract class PaymentPanel
        implements View.OnKeyListener,
        View.OnClickListener,
        View.OnFocusChangeListener {
    public ProductState product;
    public View                      rootView;
    public Activity                  activity;
    public PayCallback navigator;

    public PaymentPanel(Activity activity, ProductState productState, PayCallback navigator) {
        this.activity = activity;
        this.navigator = navigator;
        this.product = productState;
        setUp();
    }

    public abstract View getView();

    public void setUp() {
        startPurchase();
        onShow();
    }

    public abstract void onCreate();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onDestroy();

    public abstract void startPurchase();
}
