/*
 * Shows purchasable products as focusable rows in a RecyclerView and handles remote-control focus,
 * clicks and keys on them. Each bound row stores its position as its view id, and the focus, click
 * and key handlers read that id back to find the product. A focus gain is reported to
 * focusListener, and a click either opens a detail screen or starts a purchase. Key-down events
 * other than left and right go to keyListener. The adapter keeps its own list, so adding to or
 * removing from the caller's list later does not change the rows.
 */
package payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.payment.PackageDetailActivity;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;

import player.control.ItemActionListener;
import player.control.KeyListener;
import app.apisetting.util.AnimationHelper;
import common.view.util.ViewUtils;

public class PackageAdapter2 extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    public Activity activity;
    public ArrayList<ElementProductInfo> products;
    public KeyListener keyListener;
    public ItemActionListener focusListener;
    /**
     * Passed on with every click, either to the detail screen or to ViewUtils.purchase; it stays
     * empty unless the caller sets it.
     */
    public String contentId = "";

    @SuppressLint("UseSparseArrays")
    public PackageAdapter2(Activity activity, ArrayList<ElementProductInfo> products) {
        this.activity = activity;
        // Copying into a new list keeps positions stable against later changes to the caller's
        // list; a null argument throws here.
        this.products = new ArrayList<ElementProductInfo>();
        this.products.addAll(products);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it has no layout params until onBindViewHolder
        // sets them.
        final View convertView = View.inflate(activity, R.layout.payment_package_content_item, null);
        return new PackageViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        ElementProductInfo product = products.get(position);
        PackageViewHolder.getTitleView(viewHolder).setText(product.productName);
        ArrayList<ElementProductInfo.PayGatewaysInfo> payInfos = product.payGateways;
        PackageViewHolder.getPriceView(viewHolder).setText(product.currency + " " + product.price);
        PackageViewHolder.getDescView(viewHolder).setText(product.description);
        viewHolder.itemView.setBackgroundResource(R.drawable.payment_package_item_bg_normal);

        // Every row gets the same size from the dp_600 and dp_107 dimensions, with a dp_3 bottom
        // margin as spacing; this is set on every bind because of the parentless inflate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dp_600), (int) activity.getResources().getDimension(R.dimen.dp_107));
        params.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.dp_3));
        viewHolder.itemView.setLayoutParams(params);

        viewHolder.itemView.setTag(viewHolder);
        // The view id doubles as the row position, so the third row gets id 2 and its handlers use
        // products.get(2); rebinding a recycled view updates the id.
        viewHolder.itemView.setId(position);
        viewHolder.itemView.setOnFocusChangeListener(this);
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnKeyListener(this);
    }

    @Override
    public void onFocusChange(View convertView, boolean hasFocus) {
        if (hasFocus) {
            int position = convertView.getId();
            // focusListener must be set before any row gains focus, or this throws; the focused
            // product and its position are reported through onItemClick.
            focusListener.onItemClick(products.get(position), position, convertView);
            convertView.setBackgroundResource(R.mipmap.payment_content_item_bg_focus);
            // The row scales to 1.1 on focus and back on focus loss, and the background swaps with
            // it.
            AnimationHelper.scaleTo(convertView, 1.1f);
        } else {
            AnimationHelper.scaleFrom(convertView, 1.1f);
            convertView.setBackgroundResource(R.drawable.payment_package_item_bg_normal);
        }
    }

    @Override
    public void onClick(View convertView) {
        int position = convertView.getId();
        ElementProductInfo product = products.get(position);
        // Only products of type "base" open the detail screen, and every other type goes to
        // ViewUtils.purchase. productType must not be null.
        if (product.productType.equals("base")) {
            Intent intent = new Intent();
            intent.putExtra("productId", product.productId);
            intent.putExtra("contentId", contentId);
            intent.setClass(activity, PackageDetailActivity.class);
            // The detail screen opens in a new task, and beside this one when
            // MainApplication.launchAdjacent is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (MainApplication.launchAdjacent ? Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT : 0));
            activity.startActivity(intent);
        } else {
            ViewUtils.purchase(activity, contentId, product);
        }
    }

    @Override
    public boolean onKey(View convertView, int keyCode, KeyEvent event) {
        // Only key-down is handled; key-up returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Left and right are consumed, so focus cannot move sideways out of a row.
                    return true;
                default:
                    // All other key-down events, including up and down, go to keyListener, which
                    // must be set. The method still returns false, so the default focus movement
                    // also runs.
                    keyListener.onKey(convertView, event, keyCode);
                    break;
            }
        }
        return false;
    }

    /**
     * Caches the title, price and description text views, which are looked up once per inflated
     * row.
     */
    class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView descView;

        public static TextView getTitleView(PackageViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getPriceView(PackageViewHolder holder) {
            return holder.priceView;
        }

        public static TextView getDescView(PackageViewHolder holder) {
            return holder.descView;
        }

        public PackageViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.package_title);
            priceView = (TextView) itemView.findViewById(R.id.package_price);
            descView = (TextView) itemView.findViewById(R.id.package_des);
            TextView disPriceView = (TextView) itemView.findViewById(R.id.package_dis_price);
        }
    }
}
