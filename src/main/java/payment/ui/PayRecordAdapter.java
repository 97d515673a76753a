/*
 * Binds order records to expandable rows in a RecyclerView. Each bound row gets its position as
 * view id, which lets the shared click, key and focus handlers tell which row fired. A click
 * toggles that row's detail panel through a partial update with a one-string payload. The payload
 * overload of onBindViewHolder then changes only the arrow icon and the panel's visibility.
 * Pressing left on the first row returns focus to the activity's menu grid.
 */
package payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.payment.PayRecordActivity;
import com.tellato.xmedia.elements.ElementOrderInfo;

import common.view.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {
    private Activity activity;

    private BasePayRecordView.OnOrderActionListener listener;

    /**
     * Copy of the caller's list; later changes to that list are not shown.
     */
    private ArrayList<ElementOrderInfo> orders;

    @SuppressLint("UseSparseArrays")
    public PayRecordAdapter(Activity activity, ArrayList<ElementOrderInfo> orderList, BasePayRecordView.OnOrderActionListener actionListener) {
        super();

        this.activity = activity;
        this.listener = actionListener;

        orders = new ArrayList<ElementOrderInfo>();
        orders.addAll(orderList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the inflater applies no layout params from the item's root.
        return new PackageViewHolder(View.inflate(activity, R.layout.payment_payrecord_package_content_item, null));
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView effectiveText;
        private TextView purchaseTimeText;
        private TextView priceText;
        private TextView validText;
        private TextView orderNoText;

        private ImageView downIcon;
        private View moreLayout;

        public PackageViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.package_name);
            priceText = itemView.findViewById(R.id.package_price);
            downIcon = itemView.findViewById(R.id.package_down);
            moreLayout = itemView.findViewById(R.id.package_more_layout);

            effectiveText = itemView.findViewById(R.id.package_effective_from);
            validText = itemView.findViewById(R.id.package_valid_util);
            purchaseTimeText = itemView.findViewById(R.id.package_purchase_time);
            orderNoText = itemView.findViewById(R.id.package_order_number);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;

        ElementOrderInfo order = orders.get(position);

        packageViewHolder.nameText.setText(order.productName);
        // All three timestamps pass through Long.valueOf and are shown with the same date-and-time
        // pattern.
        packageViewHolder.effectiveText.setText(ViewUtils.formatTime(Long.valueOf(order.effectiveTimeUTC), "yyyy-MM-dd HH:mm:ss"));
        packageViewHolder.purchaseTimeText.setText(ViewUtils.formatTime(Long.valueOf(order.orderedTimeUTC), "yyyy-MM-dd HH:mm:ss"));
        packageViewHolder.validText.setText(ViewUtils.formatTime(Long.valueOf(order.expiredTimeUTC), "yyyy-MM-dd HH:mm:ss"));

        // Price is the currency, a space, then the fee: currency "USD" with fee 30 shows "USD 30".
        packageViewHolder.priceText.setText(order.currency + " " + String.valueOf(order.fee));
        packageViewHolder.orderNoText.setText(order.orderNo);

        // A full bind always resets the row to collapsed, so a recycled row that was expanded does
        // not stay open.
        packageViewHolder.downIcon.setBackgroundResource(R.mipmap.purchase_down);
        ViewUtils.hideView(packageViewHolder.moreLayout);

        packageViewHolder.itemView.setTag(packageViewHolder);
        // The position doubles as view id; onKey and onClick read it back, and id 0 marks the
        // first row.
        packageViewHolder.itemView.setId(position);
        packageViewHolder.itemView.setOnFocusChangeListener(this);
        packageViewHolder.itemView.setOnKeyListener(this);
        packageViewHolder.itemView.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;

        // With no payload the row is fully rebound; with one, only the expand state changes and
        // the text stays.
        if (null == payloads || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            // Only the first payload is read, even if RecyclerView merged several updates into one
            // list.
            String operator = (String) payloads.get(0);

            // "0" expands the details, anything else collapses them
            if (operator.equals("0")) {
                packageViewHolder.downIcon.setBackgroundResource(R.mipmap.purchase_up);
                ViewUtils.showView(packageViewHolder.moreLayout);
            } else {
                packageViewHolder.downIcon.setBackgroundResource(R.mipmap.purchase_down);
                ViewUtils.hideView(packageViewHolder.moreLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on key-down only; key-up events are passed on unhandled.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        int keyId = v.getId();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (null != listener) {
                    // Only the first row consumes left, hiding the menu state and focusing the
                    // menu grid; other rows let the grid move focus. The listener must be a
                    // PayRecordCallback here.
                    if (keyId == 0) {
                        PayRecordCallback callback = (PayRecordCallback) listener;
                        callback.activity.setMenuShown(false);
                        ViewUtils.requestFocus(callback.activity.getMenuGrid());
                        return true;
                    }

                }
                break;

        }

        return false;
    }

    @Override
    public void onClick(View v) {

        // The clicked row's detail panel decides the payload: visible gives "1", which collapses
        // it; hidden gives "0", which expands it.
        String operator = "";
        View moreLayout = v.findViewById(R.id.package_more_layout);
        if (ViewUtils.isViewVisible(moreLayout)) {// 说明详情是打开的，这次操作是要关闭详情
            operator = "1";
        } else {
            operator = "0";
        }

        // Sends the payload for the row whose id is v.getId(), so only that row's icon and panel
        // are updated.
        notifyItemChanged(v.getId(), operator);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the item's background image between the focused and normal versions.
        View relativeView = v.findViewById(R.id.package_item);

        if (hasFocus) {
            relativeView.setBackgroundResource(R.mipmap.package_content_focus_bg);
        } else {
            relativeView.setBackgroundResource(R.mipmap.package_conten_item_bg);
        }
    }

}
