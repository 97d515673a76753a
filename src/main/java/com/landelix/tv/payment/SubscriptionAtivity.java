/*
 * Shows the user's current subscription in a vertical grid whose rows are filled by three
 * background tasks run in a chain. On create, and on each restart, SubscribeLoadTask fetches the
 * subscription, and refreshList puts it into row 0. On the first pass refreshList then starts
 * AdLoadTask, which may insert a banner row at position 1 and then calls loadProductInfo. After a
 * restart the ad is skipped, and product detail is reloaded only when the subscribed product
 * changed. The items list, adapter and subscription field are shared by the tasks' main-thread
 * callbacks, and all three tasks are cancelled in onDestroy.
 */
package com.landelix.tv.payment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import payment.ui.SubscriptionAdapter;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ElementSubscriptionInfo;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.ADXMediaADImp;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SubscriptionAtivity extends BaseActivity {
    public SubscribeLoadTask currentSubscribeTask;
    /**
     * Rows by type: 0 is the subscription header at index 0, 2 is the banner ad at index 1, and 1
     * is the product detail appended at the end.
     */
    public ArrayList<ListItem> items;
    public ATVVerticalGridView gridView;
    public SubscriptionAdapter adapter;
    public AdLoadTask adTask;
    public ProductLoadTask productTask;

    public ElementSubscriptionInfo subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_subscription_activity);
        items = new ArrayList<>();
        gridView = (ATVVerticalGridView) findViewById(R.id.subscription_detail_gridview);
        loadCurrentSubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTask(currentSubscribeTask);
        cancelTask(adTask);
        cancelTask(productTask);
    }

    /**
     * Cancels a task only while it is RUNNING; null, pending or finished tasks are left alone, and
     * cancel(true) may interrupt the worker thread.
     */
    public final void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XMHomeEventReceiver.homeKeyPressed) {
            // The shared flag is reset before finishing, so a later pause is not taken as another
            // Home press.
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    /**
     * Once set by onRestart it stays true, so refreshList never starts the ad task again for this
     * activity.
     */
    public boolean restarted = false;

    @Override
    public void onRestart() {
        super.onRestart();
        // Must be set before loading, because refreshList reads it when the result arrives.
        restarted = true;
        loadCurrentSubscribe();
    }

    public final void loadCurrentSubscribe() {
        cancelTask(currentSubscribeTask);
        currentSubscribeTask = new SubscribeLoadTask();
        // Each call creates a new cached thread pool just for this task.
        currentSubscribeTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public final void loadProductInfo() {
        // ProductLoadTask reads subscription.product.productId, so it is only started when a
        // product with a non-empty name is present.
        if (subscription != null && subscription.product != null && !TextUtils.isEmpty(subscription.product.productName)) {
            cancelTask(productTask);
            productTask = new ProductLoadTask();
            productTask.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * One grid row; type decides which payload is set: type 0 uses product, productTime and label,
     * type 1 uses defaultElement, type 2 uses adElement, and the rest stay null.
     */
    public static class ListItem {
        public int type;
        public ElementProductInfo product;
        public ReturnDefaultElement defaultElement;
        public ElementSubscriptionInfo.ProductTimeInfo productTime;
        public ReturnADElement adElement;
        public String label = "";

        public ListItem(int type, ElementProductInfo product, ElementSubscriptionInfo.ProductTimeInfo productTime, String label) {
            this.type = type;
            this.product = product;
            this.productTime = productTime;
            this.label = label;
        }

        public ListItem(int type, ReturnADElement adElement) {
            this.type = type;
            this.adElement = adElement;
        }

        public ListItem(int type, ReturnDefaultElement defaultElement) {
            this.type = type;
            this.defaultElement = defaultElement;
        }
    }

    private class SubscribeLoadTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            XMediaProductImp productImp = new XMediaProductImp();
            ReturnDefaultElement result = productImp.getCurrentSubscribe();
            return result;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement element) {
            if (element != null && element.resultCode == 0) {
                // True only when the new subscription has a product and the old one had none or a
                // different productId; for example old "A" and new "B" gives true, while a new
                // subscription without a product gives false.
                boolean changedPkg = element.subscription != null && element.subscription.product != null
                        && (subscription == null || subscription.product == null
                        || !subscription.product.productId.equals(element.subscription.product.productId));
                subscription = element.subscription;
                refreshList(SubscriptionAtivity.this, changedPkg);
                super.onPostExecute(element);
            }
        }
    }

    /**
     * @param changePkg for process remove the detail suggest of old pkg
     */
    public static void refreshList(SubscriptionAtivity handler, boolean changePkg) {
        // Row 0 is always the header, so the old one is removed before the new one is inserted;
        // repeated refreshes therefore keep a single header.
        if (handler.items.size() >= 1) {
            handler.items.remove(0);
        }
        if (handler.subscription == null) {
            // With no subscription the header row carries null product and time.
            handler.items.add(0, new ListItem(0, null, null, ""));
        } else {
            handler.items.add(0, new ListItem(0,
                    handler.subscription.product, handler.subscription.productTime,
                    ""));
        }
        handler.gridView.removeAllViews();
        // The adapter is created on the first refresh only; later refreshes reuse it and notify a
        // full data change.
        if (handler.adapter == null) {
            handler.adapter = new SubscriptionAdapter(handler, handler);
            handler.adapter.setItems(handler.items);
            handler.gridView.setAdapter(handler.adapter);
        } else {
            handler.adapter.setItems(handler.items);
            handler.adapter.notifyDataSetChanged();
        }
        if (handler.restarted) {
            if (changePkg) {
                // type 1 is the product detail row
                boolean exists = false;
                for (ListItem item : handler.items) {
                    if (item.type == 1) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    // Removes the last row, since ProductLoadTask appends the detail row at the
                    // end.
                    handler.items.remove(handler.items.size() - 1);
                    handler.adapter.setItems(handler.items);
                    // After the removal the new size equals the old last index; with 3 rows, index
                    // 2 is removed and position 2 is notified.
                    handler.adapter.notifyItemRemoved(handler.items.size());
                }
                handler.loadProductInfo();
            }
        } else {
            // First pass only: the ad is loaded, and its callback then loads the product detail.
            handler.cancelTask(handler.adTask);
            handler.adTask = handler.new AdLoadTask();
            handler.adTask.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    private class AdLoadTask extends AsyncTask<Void, Void, ReturnADElement> {
        @Override
        protected ReturnADElement doInBackground(Void... aVoid) {
            if (isCancelled()) {
                return null;
            }
            ADXMediaADImp adImp = new ADXMediaADImp();
            final ReturnADElement result = adImp.queryAdsByAdsense("Banner");
            return result;
        }

        @Override
        protected void onPostExecute(ReturnADElement result) {
            if (isCancelled()) {
                return;
            }
            // A null result maps to -1 and falls to default, so no row is added but product detail
            // is still loaded.
            switch (result == null ? -1 : result.resultCode) {
                case 0: {
                    // The banner is inserted only when it has at least one material, and it goes
                    // at index 1, right after the header.
                    if (result.adDetail != null && (result.adDetail.materials != null && !result.adDetail.materials.isEmpty())) {
                        items.add(1, new ListItem(2, result));
                        adapter.setItems(items);
                        adapter.notifyItemInserted(1);
                        super.onPostExecute(result);
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs whether or not an ad row was added, which continues the chain.
            loadProductInfo();
        }
    }

    private class ProductLoadTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... aVoid) {
            if (isCancelled()) {
                return null;
            }
            XMediaProductImp productImp = new XMediaProductImp();
            // Uses the subscription that is current when the worker runs.
            ReturnDefaultElement defaultElement = productImp.queryProductByID(subscription.product.productId, "vod");
            return defaultElement;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement element) {
            if (isCancelled() || element == null) {
                return;
            }
            // A product with no contents adds no detail row.
            if (element.contents == null || element.contents.isEmpty()) {
                return;
            }
            items.add(new ListItem(1, element));
            // The count is read before setItems, so the range runs from that value to the new
            // size; with 2 and then 3 items, one row is inserted at position 2.
            int count = adapter.itemCount;
            adapter.setItems(items);
            adapter.notifyItemRangeInserted(count, items.size() - count);
            super.onPostExecute(element);
        }
    }
}
