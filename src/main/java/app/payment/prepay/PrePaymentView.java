/*
 * Places an order through one payment gateway, shows its QR code with a 120-second countdown, and
 * polls the server for the result. purchase2 resets state and starts a PurchaseTask; on success
 * the QR code is drawn and, two seconds later, RefreshRunnable sends handler messages 1 and 2.
 * Message 1 runs a CheckResultTask, which re-sends message 1 after 10 seconds on an inconclusive
 * reply; message 2 ticks the countdown each second until zero, then hides the order details. The
 * rewards item toggles a flag on click and its keys move focus back to the list or grid.
 */
package app.payment.prepay;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.apisetting.util.ImageLoader;
import app.apisetting.util.ToastHolder;
import payment.ui.PayMainCallback;
import payment.ui.ShowLoadingRunnable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.landelix.tv.R;
import com.landelix.tv.payment.PayMainActivity;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.Hashtable;
import java.util.concurrent.Executors;

public class PrePaymentView implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {


    /**
     * 支付结果回调
     */
    public interface PaymentCallback {


    }

    /**
     * Runs checkPayResult off the main thread with orderId and gateway code, in the order
     * startCheck passes them.
     */
    private class CheckResultTask extends AsyncTask<String, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(String... params) {
            return new XMediaProductImp().checkPayResult(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(final ReturnDefaultElement aVoid) {
            // A reply counts only with resultCode 0 and a payResult: result "-1" shows the failure
            // screen and "0" reports success to the navigator. Any other result string returns
            // here without scheduling another check.
            if (aVoid != null && aVoid.resultCode == 0 && aVoid.payResult != null) {
                String result = aVoid.payResult.result;
                if (result.equals("-1")) {
                    // callback must be the PayTypeView set in startPurchase, and its navigator a
                    // PayMainCallback.
                    PayMainCallback payMainCallback = (PayMainCallback) ((PayTypeView) getCallback(PrePaymentView.this)).navigator;
                    ViewUtils.showView(payMainCallback.activity.getResultView());
                    payMainCallback.activity.getResultIcon().setBackgroundResource(R.mipmap.payment_result_icon_fail);
                    payMainCallback.activity.getResultText().setText(payMainCallback.activity.getString(R.string.failed_purchased));
                    // After two seconds the failure screen hands over to ShowLoadingRunnable.
                    payMainCallback.activity.getResultView().postDelayed(
                            new ShowLoadingRunnable(payMainCallback), 2000
                    );
                } else if (result.equals("0")) {
                    ((PayMainCallback) ((PayTypeView) getCallback(PrePaymentView.this)).navigator).onPaySuccess();
                }
                super.onPostExecute(aVoid);
                return;
            }
            // A null reply, nonzero code or missing payResult retries after 10 seconds, but only
            // while the order details are shown and the countdown has time left, so polling stops
            // once the countdown hides them.
            if (ViewUtils.isViewVisible(getContentInfoView(PrePaymentView.this)) && getRemainingMillis(PrePaymentView.this) > 0) {
                getHandler(PrePaymentView.this).sendEmptyMessageDelayed(1, 10000);
            }
        }
    }

    public PrePaymentView.PaymentCallback callback;
    public PurchaseTask purchaseTask;
    public CheckResultTask checkTask;
    /**
     * Toggled by clicks on the rewards item; here it only switches that item's icon.
     */
    public boolean selected = false;

    /**
     * QR code countdown, in milliseconds
     */
    public int remainingMillis = 120000;

    /**
     * Order id from the last successful PurchaseTask; sent with each result check and shown in the
     * order details.
     */
    public String orderId = "";

    public Context context;

    public View rootView;
    /**
     * Message 1 starts a result check and message 2 is the one-second countdown tick; both are
     * cleared by purchase2 and by PayTypeView.onDestroy.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Checks run only while the order details are visible, using the gateway from
                    // the latest purchase2 call.
                    if (ViewUtils.isViewVisible(PrePaymentView.getContentInfoView(PrePaymentView.this))) {
                        startCheck(PrePaymentView.this, payType);
                    }
                    break;
                case 2:
                    // Each tick subtracts 1000 and re-sends itself; from 120000 that takes 120
                    // ticks to reach 0, and the next tick hides the tips, transparent layer and
                    // order details and stops re-sending.
                    if (remainingMillis > 0) {
                        remainingMillis = remainingMillis - 1000;
                        qrRefreshTimeView.setText(ViewUtils.formatCountdown(remainingMillis));
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        tipsView.setVisibility(View.GONE);
                        ViewUtils.hideView(qrTransparentLayer);
                        contentInfoView.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public ImageView qrPoster;
    public TextView qrRefreshTimeView;
    public View contentInfoView;
    public View rewardsItem;
    public TextView productNameView;
    public TextView totalPaymentView;
    public TextView orderNumberView;
    public View tipsView;
    public ToastHolder toastHolder;
    public ProgressBar loadingBar;

    /**
     * Gateway code of the latest purchase2 call, sent with every result check.
     */
    public String payType = "";

    public ProductState productState;

    public ImageView rewardsIcon;

    public FrameLayout qrTransparentLayer;


    public PrePaymentView(Context context, View rootView, ProductState product) {
        this.context = context;
        this.rootView = rootView;
        productState = product;

        // All views are looked up in the root view PayTypeView inflated, so that layout must
        // contain them.
        toastHolder = new ToastHolder(rootView.findViewById(R.id.pre_payment_toast));
        loadingBar = rootView.findViewById(R.id.pre_payment_loading);
        contentInfoView = rootView.findViewById(R.id.pre_content_info_view);
        tipsView = rootView.findViewById(R.id.pre_payment_tips_view);
        productNameView = rootView.findViewById(R.id.product_name);
        totalPaymentView = rootView.findViewById(R.id.total_payment);
        TextView paymentStatusView = rootView.findViewById(R.id.order_status);
        orderNumberView = rootView.findViewById(R.id.order_number);
        TextView paymentTimeView = rootView.findViewById(R.id.payment_time);
        qrPoster = rootView.findViewById(R.id.pre_qr_poster);
        qrRefreshTimeView = rootView.findViewById(R.id.pre_qr_refresh_time);
        rewardsItem = rootView.findViewById(R.id.pre_rewards_item);
        TextView rewards = rootView.findViewById(R.id.pre_rewards);
        TextView rewardsTotal = rootView.findViewById(R.id.pre_rewards_total);
        rewardsIcon = rootView.findViewById(R.id.pre_rewards_icon);

        qrTransparentLayer = rootView.findViewById(R.id.fr_qr_transparent);
        // The rewards item uses this object for its key, focus and click handling.
        rewardsItem.setOnKeyListener(this);
        rewardsItem.setOnFocusChangeListener(this);
        rewardsItem.setOnClickListener(this);

    }

    public void purchase2(String type) {
        payType = type;
        handler.removeMessages(1);
        // The countdown restarts so a new QR code gets the full 120 seconds.
        remainingMillis = 120000;
        qrRefreshTimeView.setText(ViewUtils.formatCountdown(remainingMillis));

        ViewUtils.hideView(contentInfoView);
        ViewUtils.hideView(tipsView);
        qrPoster.setBackground(null);
        ViewUtils.hideView(loadingBar);
        handler.removeMessages(2);
        handler.removeMessages(1);
        // Clears every pending message and posted runnable, including a RefreshRunnable from an
        // earlier order, so an old countdown or poll cannot run against the new order.
        handler.removeCallbacksAndMessages(null);
        // A result check still running for the previous order is cancelled too.
        cancelCheck();

        ViewUtils.showView(loadingBar);
        // A still-running order request is cancelled with interruption, so its onPostExecute is
        // skipped; each request runs on a newly created cached thread pool.
        if (purchaseTask != null && purchaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            purchaseTask.cancel(true);
        }
        purchaseTask = null;
        purchaseTask = new PurchaseTask();
        purchaseTask.executeOnExecutor(Executors.newCachedThreadPool(), type);
    }

    /**
     * Cancels a running result check and drops the reference either way, so startCheck always
     * starts a fresh task.
     */
    public final void cancelCheck() {
        if (this.checkTask != null && this.checkTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.checkTask.cancel(true);
        }
        this.checkTask = null;
    }

    @Override
    public void onClick(View v) {
        // Swaps the rewards icon to the opposite state, then flips the flag to match.
        if (this.selected) {
            this.rewardsIcon.setBackgroundResource(R.mipmap.pre_icon_unselected);
        } else {
            this.rewardsIcon.setBackgroundResource(R.mipmap.pre_icon_selected);
        }
        this.selected = !this.selected;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The rewards item shows the focus background while focused and its normal background
        // otherwise.
        if (hasFocus) {
            v.setBackgroundResource(R.mipmap.pre_icon_focus_bg);
        } else {
            v.setBackgroundResource(R.drawable.pre_integral_bg);
        }
    }

    /**
     * 引导支付
     */
    class PurchaseTask extends AsyncTask<String, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(String... params) {
            // Requests an order for the product id and channel held in ProductState, with the
            // gateway code passed to execute as the fourth argument.
            return new XMediaProductImp().purchase(getProductState(PrePaymentView.this).productInfo.productId, getProductState(PrePaymentView.this).channel, "", params[0], "0");
        }

        @Override
        protected void onPostExecute(final ReturnDefaultElement aVoid) {

            // The loading bar is hidden whatever the outcome.
            hideLoading(PrePaymentView.this);

            // A null reply shows the tips view; a reply that lacks resultCode 0 or a non-empty
            // order id and pay URL ends in the error toast below.
            if (aVoid == null) {
                //request error
                ViewUtils.showView(getTipsView(PrePaymentView.this));
            } else if (aVoid.resultCode == 0 && !aVoid.orderId.isEmpty() && !aVoid.payUrl.isEmpty()) {
                String url = aVoid.payUrl;
                setOrderId(PrePaymentView.this, aVoid.orderId);
                // A pay URL ending in ".png" is loaded as a remote image; any other URL is itself
                // encoded into the QR code.
                if (url.substring(url.length() - 4).equals(".png")) {
                    //http image
                    ImageLoader.getInstance().loadDefaultImage(getQrPoster(PrePaymentView.this), aVoid.payUrl, getContext(PrePaymentView.this));
                } else {
                    ImageView posterView = getQrPoster(PrePaymentView.this);
                    String content = aVoid.payUrl;
                    Bitmap bitmap;
                    // encode the pay url as a 244x244 black and white QR code
                    try {
                        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                        // Highest error-correction level (H) and a one-module margin; the bitmap
                        // below is built straight from this matrix.
                        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                        hints.put(EncodeHintType.MARGIN, 1);
                        BitMatrix matrix = new QRCodeWriter()
                                .encode(content, BarcodeFormat.QR_CODE, 244, 244, hints);
                        // 59536 is 244 × 244, one ARGB int per pixel stored row by row at y * 244
                        // + x.
                        int[] pixels = new int[59536];
                        for (int y = 0; y < 244; y++) {
                            for (int x = 0; x < 244; x++) {
                                if (matrix.get(x, y)) {
                                    // -16777216 is opaque black (0xFF000000) and -1 is opaque
                                    // white (0xFFFFFFFF).
                                    pixels[y * 244 + x] = -16777216;
                                } else {
                                    pixels[y * 244 + x] = -1;
                                }
                            }
                        }
                        bitmap = Bitmap.createBitmap(244, 244, Bitmap.Config.ARGB_8888);
                        bitmap.setPixels(pixels, 0, 244, 0, 0, 244, 244);
                    } catch (WriterException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    posterView.setImageBitmap(bitmap);
                }
                ViewUtils.hideView(getQrTransparentLayer(PrePaymentView.this));
                showProductInfo(PrePaymentView.this);
                // Two seconds later RefreshRunnable starts both the polling and the countdown.
                getHandler(PrePaymentView.this).postDelayed(new RefreshRunnable(this), 2000);
                super.onPostExecute(aVoid);
                return;
            }
            showToast(PrePaymentView.this, getContext(PrePaymentView.this).getString(R.string.get_payment_info_error));


        }

        /**
         * Lets RefreshRunnable reach the PrePaymentView that owns this task.
         */
        PrePaymentView getOwner() {
            return PrePaymentView.this;
        }
    }

    /**
     * Replaces any running check, then runs a new one on its own cached thread pool with the
     * current orderId and the given gateway.
     */
    public static void startCheck(PrePaymentView prePaymentView, String type) {
        prePaymentView.cancelCheck();
        prePaymentView.checkTask = prePaymentView.new CheckResultTask();
        prePaymentView.checkTask.executeOnExecutor(Executors.newCachedThreadPool(), prePaymentView.orderId, type);
    }

    /**
     * Shows the message in the toast view and removes any pending message 0 before sending a new
     * one 2000 ms out, so only one is queued at a time.
     */
    public static void showToast(PrePaymentView prePaymentView, String message) {
        ToastHolder toastHolder1 = prePaymentView.toastHolder;
        toastHolder1.messageView.setText(message);
        ViewUtils.showView(toastHolder1.view);
        toastHolder1.handler.removeMessages(0);
        toastHolder1.handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Left goes back to the product list and Up returns focus to the gateway grid; both need
        // callback to be a PayTypeView, and other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            PayTypeView it = (PayTypeView) callback;
            ((PayMainCallback) it.navigator).onBackToList();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            PayTypeView ite = (PayTypeView) callback;
            ViewUtils.requestFocus(ite.gridView);
            return true;
        }
        return false;
    }

    public static void hideLoading(PrePaymentView prePaymentView) {
        ViewUtils.hideView(prePaymentView.loadingBar);
    }

    /**
     * Shows the order details and hides the tips; name, price as "currency price" and order id are
     * filled only when productInfo is set.
     */
    public static void showProductInfo(PrePaymentView prePaymentView) {
        ViewUtils.showView(prePaymentView.contentInfoView);
        ViewUtils.hideView(prePaymentView.tipsView);
        if (prePaymentView.productState.productInfo != null) {
            prePaymentView.productNameView.setText(prePaymentView.productState.productInfo.productName);
            prePaymentView.totalPaymentView.setText(prePaymentView.productState.productInfo.currency + " " + prePaymentView.productState.productInfo.price);
            prePaymentView.orderNumberView.setText(prePaymentView.orderId);
        }
    }

    /**
     * Static accessors used by the inner tasks and RefreshRunnable; the setters return the value
     * they store.
     */
    public static String setOrderId(PrePaymentView tThis, String orderId) {
        tThis.orderId = orderId;
        return orderId;
    }

    public static TextView getQrRefreshTimeView(PrePaymentView tThis) {
        return tThis.qrRefreshTimeView;
    }

    public static Context getContext(PrePaymentView tThis) {
        return tThis.context;
    }

    public static View getContentInfoView(PrePaymentView tThis) {
        return tThis.contentInfoView;
    }

    public static View getTipsView(PrePaymentView tThis) {
        return tThis.tipsView;
    }

    public static int setRemainingMillis(PrePaymentView tThis, int remainingMillis) {
        tThis.remainingMillis = remainingMillis;
        return remainingMillis;
    }

    public static Handler getHandler(PrePaymentView tThis) {
        return tThis.handler;
    }

    public static PaymentCallback getCallback(PrePaymentView tThis) {
        return tThis.callback;
    }

    public static String getPayType(PrePaymentView tThis) {
        return tThis.payType;
    }

    public static ImageView getQrPoster(PrePaymentView tThis) {
        return tThis.qrPoster;
    }

    public static int getRemainingMillis(PrePaymentView tThis) {
        return tThis.remainingMillis;
    }

    public static ProductState getProductState(PrePaymentView tThis) {
        return tThis.productState;
    }

    public static FrameLayout getQrTransparentLayer(PrePaymentView tThis) {
        return tThis.qrTransparentLayer;
    }
}
