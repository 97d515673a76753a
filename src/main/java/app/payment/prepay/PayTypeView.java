/*
 * Shows the gateways a product can be paid with as a horizontal grid of icons, and hands the
 * chosen gateway to a PrePaymentView, which places the order and shows its QR code. setUp inflates
 * the layout and then calls startPurchase, which builds the PrePaymentView over the same root view
 * and fills payTypes in a fixed gateway order before attaching the adapter. Each bound item uses
 * its position as its view id, so the click and key handlers map a view back to payTypes by that
 * id. selectedIndex is shared between the click handler and the adapter, which draws the check
 * icon on the chosen item.
 */
package app.payment.prepay;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.DeviceInfo;
import payment.ui.PayMainCallback;
import player.control.PayCallback;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 支付类型选择布局
 */
public class PayTypeView extends PaymentPanel implements PrePaymentView.PaymentCallback {

    /**
     * Both are set only once setUp has run; adapter stays null when the product has no gateway
     * list.
     */
    public HorizontalGridView gridView;
    public PayTypeAdapter adapter;

    /**
     * Null when startPurchase returned early because there is no product; onDestroy checks for
     * that.
     */
    public PrePaymentView prePaymentView;


    /**
     * Position in payTypes of the gateway last ordered from; -1 means none has been picked yet.
     */
    public int selectedIndex = -1;

    /**
     * One selectable gateway: the icon drawn for it and the code sent with the purchase request.
     */
    public static class PayType {
        public int iconRes;
        public String gatewayCode;
    }

    public ArrayList<PayType> payTypes;


    @Override
    public void onCreate() {
        // Focuses the grid so the remote's D-pad starts on the gateway list.
        ViewUtils.requestFocus(this.gridView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void setUp() {
        // The root view must exist before startPurchase, because PrePaymentView looks up its child
        // views in it and the grid gets its adapter there.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.pre_paid_layout, null);
        this.gridView = rootView.findViewById(R.id.pre_pay_type_content_control);

        startPurchase();
        onShow();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDestroy() {
        if (prePaymentView == null) {
            return;
        }
        // Stops the countdown ticks (message 2) and the result polling (message 1) so neither
        // keeps running after the panel is gone.
        prePaymentView.handler.removeMessages(2);
        prePaymentView.handler.removeMessages(1);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused item gets the highlight background and is enlarged; losing focus clears it and
        // shrinks it back.
        View item = v.findViewById(R.id.pre_item);
        if (hasFocus) {
            item.setBackgroundResource(R.mipmap.pre_icon_focus_bg);
            AnimationHelper.enlarge(v);
        } else {
            item.setBackground(null);
            AnimationHelper.shrink(v);
        }
    }

    @Override
    public void onClick(View v) {
        // onBindViewHolder set the item view id to its adapter position, so the id indexes
        // payTypes directly.
        int adapterPosition = v.getId();
        PayType type = payTypes.get(adapterPosition);
        if (this.selectedIndex == adapterPosition) {
            // the same gateway only requests a new order once its QR code has expired
            if (this.prePaymentView.remainingMillis <= 0) {
                this.prePaymentView.purchase2(type.gatewayCode);
            }
            return;
        }
        // Redraws the old item with payload "1" (hide check icon) and the new one with "0" (show
        // it) through the partial-bind overload, then orders with the new gateway; e.g. moving
        // from 0 to 2 refreshes only those two rows.
        adapter.notifyItemChanged(this.selectedIndex, "1");
        this.selectedIndex = adapterPosition;
        adapter.notifyItemChanged(this.selectedIndex, "0");
        this.prePaymentView.purchase2(type.gatewayCode);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events act; key-up is never consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int id = v.getId();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left on the first item (id 0) leaves the panel for the product list; on any
                // other item the grid moves focus itself.
                if (id == 0) {
                    PayMainCallback payMainCallback = (PayMainCallback) this.navigator;
                    payMainCallback.onBackToList();
                    return true;
                }
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down is always consumed, so focus can only leave the grid for the rewards item,
                // and it stays put when that item is hidden.
                if (ViewUtils.isViewVisible(this.prePaymentView.rewardsItem)) {
                    ViewUtils.requestFocus(this.prePaymentView.rewardsItem);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Binds payTypes to grid items and wires each item's focus, click and key events back to the
     * enclosing PayTypeView.
     */
    public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(PayTypeView.this.activity, R.layout.pre_pay_method_item, null);
            return new PayTypeHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PayTypeHolder payTypeHolder = (PayTypeHolder) holder;
            PayType payType = payTypes.get(position);
            payTypeHolder.posterView.setBackgroundResource(payType.iconRes);
            // The check icon shows only on the selected position.
            if (PayTypeView.this.selectedIndex == position) {
                ViewUtils.showView(payTypeHolder.iconView);
            } else {
                ViewUtils.hideView(payTypeHolder.iconView);
            }
            payTypeHolder.itemView.setTag(payTypeHolder);
            // The position as view id is what onClick and onKey read back.
            payTypeHolder.itemView.setId(position);
            payTypeHolder.itemView.setOnFocusChangeListener(PayTypeView.this);
            payTypeHolder.itemView.setOnClickListener(PayTypeView.this);
            payTypeHolder.itemView.setOnKeyListener(PayTypeView.this);
        }

        /**
         * 局部刷新
         **/
        @Override

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            PayTypeHolder payTypeHolder = (PayTypeHolder) holder;
            // A non-empty payload only toggles the check icon: "0" shows it, any other string
            // hides it; an empty payload list falls back to the full bind.
            if (!payloads.isEmpty()) {
                if (((String) payloads.get(0)).equals("0")) {
                    ViewUtils.showView(payTypeHolder.iconView);
                } else {
                    ViewUtils.hideView(payTypeHolder.iconView);
                }
            } else {
                onBindViewHolder(payTypeHolder, position);
            }
        }

        @Override
        public int getItemCount() {
            return payTypes.size();
        }

        /**
         * posterView shows the gateway icon, iconView the check mark for the selected item.
         */
        class PayTypeHolder extends RecyclerView.ViewHolder {

            public ImageView posterView;
            public ImageView iconView;

            public PayTypeHolder(View view) {
                super(view);
                posterView = view.findViewById(R.id.pre_poster);
                iconView = view.findViewById(R.id.pre_icon);
            }
        }
    }


    public PayTypeView(Activity activity, ProductState productState, PayCallback payCallback) {
        super(activity, productState, payCallback);
    }

    /**
     * Creates the payment view and lists the gateways the product offers
     */
    @Override
    public void startPurchase() {
        // Without a product nothing is created: prePaymentView, payTypes and adapter all stay
        // null.
        if (this.product == null) {
            return;
        }
        this.prePaymentView = new PrePaymentView(this.activity, this.rootView, this.product);
        // PrePaymentView casts this callback back to PayTypeView to reach the grid and the
        // navigator, so it must be this object.
        this.prePaymentView.callback = this;


        payTypes = new ArrayList<>();
        // The grid order is fixed as alipay, wechatpay, paypal, microsite, whatever order
        // payGateways lists them in, and a gateway missing from the list gets no item; e.g. a list
        // of [" PayPal ", "alipay"] yields alipay at position 0 and paypal at 1.
        if (this.product.productInfo.payGateways != null) {
            ElementProductInfo.PayGatewaysInfo gatewaysInfo = this.findGateway("alipay", this.product.productInfo.payGateways);
            if (gatewaysInfo != null) {
                PayType payType = new PayType();
                payType.gatewayCode = "alipay";
                // The Alipay and WeChat icons have a Chinese-locale variant; PayPal and microsite
                // do not.
                payType.iconRes = DeviceInfo.isChineseLocale(this.activity) ? R.mipmap.payment_alipay_zh : R.mipmap.payment_alipay;
                payTypes.add(payType);
            }
            gatewaysInfo = this.findGateway("wechatpay", this.product.productInfo.payGateways);
            if (gatewaysInfo != null) {
                PayType payType = new PayType();
                payType.gatewayCode = "wechatpay";
                payType.iconRes = DeviceInfo.isChineseLocale(this.activity) ? R.mipmap.payment_wechat_zh : R.mipmap.payment_wechat;
                payTypes.add(payType);
            }
            gatewaysInfo = this.findGateway("paypal", this.product.productInfo.payGateways);
            if (gatewaysInfo != null) {
                PayType payType = new PayType();
                payType.iconRes = R.mipmap.payment_paypal;
                payType.gatewayCode = "paypal";
                payTypes.add(payType);
            }

            gatewaysInfo = this.findGateway("microsite", this.product.productInfo.payGateways);
            if (gatewaysInfo != null) {
                PayType payType = new PayType();
                payType.iconRes = R.mipmap.payment_microsite;
                payType.gatewayCode = "microsite";
                payTypes.add(payType);
            }

            // The adapter is attached only inside this branch, so with no gateway list the grid
            // stays empty.
            this.adapter = new PayTypeAdapter();
            this.gridView.setAdapter(this.adapter);
        }
    }

    /**
     * Finds the gateway whose code matches, ignoring case and surrounding spaces.
     */
    public final ElementProductInfo.PayGatewaysInfo findGateway(String gatewayCode, ArrayList<ElementProductInfo.PayGatewaysInfo> payGateways) {
        // Walks the list until a code matches after trimming both sides and ignoring case,
        // returning the first match, or null once the iterator runs out; an empty list gives null
        // at once. Example: " AliPay " matches "alipay".
        Iterator<ElementProductInfo.PayGatewaysInfo> iterator = payGateways.iterator();
        ElementProductInfo.PayGatewaysInfo gatewayCodeResult;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            gatewayCodeResult = iterator.next();
        } while (!gatewayCodeResult.gatewayCode.trim().equalsIgnoreCase(gatewayCode.trim()));

        return gatewayCodeResult;
    }

    /**
     * Static accessors that read the selection state and gateway list of a given instance.
     */
    public static int getSelectedIndex(PayTypeView tThis) {
        return tThis.selectedIndex;
    }

    public static ArrayList getPayTypes(PayTypeView tThis) {
        return tThis.payTypes;
    }
}
