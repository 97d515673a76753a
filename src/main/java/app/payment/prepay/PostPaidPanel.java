/*
 * Post-paid payment panel: it fills in the account text from SettingsStore's getUserEmail, the
 * product name, and the product's currency and price. It also requests a post-paid purchase in the
 * background and keeps the returned pay URL as enteredCode. Pressing verify with four digits
 * entered sends enteredCode and those digits to micrositeCheckCode. A true status sets
 * PayMainActivity.paymentActive and calls the navigator's onPaySuccess; otherwise the
 * incorrect-code text is shown. The password controller feeds in the digits and forwards its D-pad
 * keys to onUp and onLeft here.
 */
package app.payment.prepay;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.settings.SettingsStore;

import com.landelix.tv.R;
import com.landelix.tv.payment.PayMainActivity;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.concurrent.Executors;

import payment.ui.NumericKeyboard;
import payment.ui.PayMainCallback;
import player.control.PayCallback;

public class PostPaidPanel extends PaymentPanel implements PasswordInputController.PasswordListener{
    public TextView phoneText;
    public TextView packageText;
    public TextView totalText;
    public Button verifyButton;
    public TextView incorrectCodeText;

    public        PasswordInputController passwordInput;
    public        String                  phoneNumber;
    public        String                  enteredCode;
    public        NumericKeyboard         verifyDialog;

    public        PurchaseTask  purchaseTask;
    public        VerifyCodeTask verifyTask;

    public PostPaidPanel(Activity activity, ProductState product, PayCallback controller) {
        super(activity, product, controller);
    }

    /**
     * Runs from the base constructor, before this class's constructor body. It replaces the base
     * setUp, so it calls startPurchase and onShow itself, last.
     */
    @Override
    public void setUp() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.new_post_paid_layout,null);
        passwordInput = new PasswordInputController(activity, rootView.findViewById(R.id.order_by_phone_input_view));
        // Must be set for the controller's clicks and keys to reach this panel; the controller
        // casts it back to PostPaidPanel.
        passwordInput.listener = this;

        phoneText = rootView.findViewById(R.id.tv_phone_number);
        packageText = rootView.findViewById(R.id.tv_package_name);
        totalText = rootView.findViewById(R.id.tv_total_payment);
        verifyButton = rootView.findViewById(R.id.btn_verification);
        incorrectCodeText = rootView.findViewById(R.id.tv_incorrect_verification_code);
        // INVISIBLE rather than GONE keeps the message's space, so showing it does not shift the
        // layout.
        incorrectCodeText.setVisibility(View.INVISIBLE);

        phoneNumber = SettingsStore.getInstance().getUserEmail();
        phoneText.setText(phoneNumber);
        packageText.setText(product.productInfo.productName);
        totalText.setText(product.productInfo.currency + " " + product.productInfo.price);
        verifyButton.setOnClickListener(this);
        verifyButton.setOnKeyListener(this);

        startPurchase();
        onShow();
    }

    @Override
    public void onCreate() {
        ViewUtils.requestFocus(verifyButton);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void startPurchase() {
        // A still-running earlier request is cancelled with interruption before the new one
        // replaces it; a finished task is simply dropped. Each call starts the task on a newly
        // created cached thread pool.
        if (purchaseTask != null && purchaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            purchaseTask.cancel(true);
        }
        purchaseTask = null;
        purchaseTask = new PurchaseTask();
        purchaseTask.executeOnExecutor(Executors.newCachedThreadPool(), "Post-paid");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        String inputValue = passwordInput.password;
        // Verification starts only with exactly four characters; as with the purchase, a running
        // earlier check is cancelled first.
        if (!inputValue.equals("") && inputValue.length() == 4) {
            incorrectCodeText.setVisibility(View.INVISIBLE);
            if (verifyTask != null && verifyTask.getStatus() == AsyncTask.Status.RUNNING) {
                verifyTask.cancel(true);
            }
            verifyTask = null;
            verifyTask = new VerifyCodeTask();
            verifyTask.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Both methods are empty, yet the password controller still consumes the up and left keys that
     * call them.
     */
    public void onLeft() {

    }

    public void onUp() {

    }

    private class PurchaseTask extends AsyncTask<String, Integer, Object> {
        @Override
        protected Object doInBackground(String... strings) {
            XMediaProductImp apiFunctions = new XMediaProductImp();
            return apiFunctions.purchase(
                    product.productInfo.productId,
                    product.channel,
                    "",
                    "Post-paid",
                    "0");
        }

        @Override
        protected void onPostExecute(Object object) {
            ReturnDefaultElement result = (ReturnDefaultElement) object;
            // A null result leaves an empty code; otherwise the pay URL becomes the code that
            // VerifyCodeTask later sends.
            if (result == null) {
                enteredCode = "";
            } else {
                enteredCode = result.payUrl;
                super.onPostExecute(result);
            }
        }
    }

    private class VerifyCodeTask extends AsyncTask<String, Integer, Object> {
        @Override
        protected Object doInBackground(String... strings) {
            XMediaProductImp apiFunctions = new XMediaProductImp();
            // This local shadows the phoneNumber field and holds the typed digits, not the stored
            // account text.
            String phoneNumber = passwordInput.password;
            return apiFunctions.micrositeCheckCode(enteredCode, phoneNumber);
        }

        @Override
        protected void onPostExecute(Object object) {
            ReturnDefaultElement result = (ReturnDefaultElement) object;
            boolean codeIsCorrect = result.status;
            if (codeIsCorrect) {
                incorrectCodeText.setVisibility(View.INVISIBLE);
                // The static flag is set before the navigator, cast to PayMainCallback, is told of
                // success.
                PayMainActivity.paymentActive = true;
                ((PayMainCallback) navigator).onPaySuccess();
            } else {
                incorrectCodeText.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }
}
