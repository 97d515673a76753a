/*
 * Shows the detail of one subscription product in a vertical grid, built in two background
 * requests. onCreate reads productId and contentId from the launching intent and starts
 * ProductDetailTask. When that task returns product info, it adds a first row, binds a new
 * PackageAdapter to the grid and starts ProductContentTask, which appends rows for the product's
 * contents and channels. Both tasks write to the shared items list, and the second task relies on
 * the adapter created by the first. The activity registers itself in ActivityStack under its local
 * class name, and onDestroy removes that entry.
 */
package com.landelix.tv.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import payment.ui.PackageAdapter;
import app.apisetting.util.ActivityStack;
import app.apisetting.util.Logger;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementChannelInfo;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 订阅详情
 */

public class PackageDetailActivity extends BaseActivity {

    public ATVVerticalGridView gridView;
    public PackageAdapter adapter;
    public ArrayList<SubscriptionAtivity.ListItem> items;
    public ProductDetailTask productDetailTask;
    public ProductContentTask productContentTask;
    /**
     * Starts as an empty string, but becomes null when the extras bundle lacks the key, because
     * Bundle.getString returns null for a missing key.
     */
    public String productId = "";
    public String contentId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_package_detail_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("productId");
            contentId = bundle.getString("contentId");
        }
        items = new ArrayList<>();
        gridView = findViewById(R.id.package_detail_gridview);
        items.clear();
        cancelTask(productDetailTask);
        productDetailTask = new ProductDetailTask();
        // Each start builds its own cached thread pool for this one task instead of using
        // AsyncTask's default serial executor.
        productDetailTask.executeOnExecutor(Executors.newCachedThreadPool());
        // Registered under getLocalClassName(), the same key onDestroy checks and removes.
        ActivityStack.getInstance().addActivity(this.getLocalClassName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack stack = ActivityStack.getInstance();
        String localClassName = getLocalClassName();
        if (stack.activityMap.containsKey(localClassName)) {
            stack.activityMap.remove(localClassName);
        }
    }

    /**
     * First request: runs queryProductDetailByID on a background thread, and onPostExecute then
     * runs on the main thread, where it is safe to touch the grid.
     */
    private class ProductDetailTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            } else {
                return new XMediaProductImp().queryProductDetailByID(productId);
            }

        }

        @Override
        protected void onPostExecute(ReturnDefaultElement response) {
            // A null response or missing productInfo stops the chain here, so no adapter is
            // created and ProductContentTask never starts.
            if (!isCancelled() && response != null && response.productInfo != null) {
                // Row type 0 carries the product info and contentId. The content task adds types 1
                // and 3 after it.
                items.add(new SubscriptionAtivity.ListItem(0, response.productInfo, null, contentId));
                refreshGrid();
                // The content request is chained here so it starts only after refreshGrid has set
                // adapter, which ProductContentTask.onPostExecute reads.
                startContentTask();
                super.onPostExecute(response);
            }
        }
    }

    private class ProductContentTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            } else {
                // Uses the same productId as the detail request, with "all" as the second
                // argument.
                return new XMediaProductImp().queryProductByID(productId, "all");
            }

        }

        @Override
        protected void onPostExecute(ReturnDefaultElement response) {
            if (!isCancelled() && response != null) {
                ArrayList<ElementContentInfo> contents = response.contents;
                if (contents!=null&&!contents.isEmpty()){
                    // Example: a response with 4 contents and no channels adds one type-1 row. If
                    // both lists are non-empty, it adds a type-1 row and then a type-3 row, in
                    // that order.
                    items.add(new SubscriptionAtivity.ListItem(1, response));
                }
                ArrayList<ElementChannelInfo> channels = response.channels;
                if (channels!=null&&!channels.isEmpty()) {
                    items.add(new SubscriptionAtivity.ListItem(3, response));
                }
                // Captured before setPackages so the inserted range starts after the rows already
                // shown.
                int before = adapter.itemCount;
                adapter.setPackages(items);
                // Example: before is 1 (the detail row) and items now holds 3 rows, so 2 rows are
                // reported as inserted starting at position 1.
                adapter.notifyItemRangeInserted(before, items.size() - before);
                super.onPostExecute(response);
            }
        }
    }


    /**
     * Rebuilds the grid: clears the old child views, then binds a new adapter over the current
     * items list.
     */
    private void refreshGrid() {
        gridView.removeAllViews();
        adapter = new PackageAdapter(this, this);
        adapter.setPackages(items);
        gridView.setAdapter(adapter);
    }

    private void startContentTask() {
        cancelTask(productContentTask);
        productContentTask = new ProductContentTask();
        productContentTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Only a RUNNING task is cancelled, and cancel(true) allows its worker thread to be
     * interrupted. PENDING and FINISHED tasks are left alone.
     */
    public final void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("PackageDetailActivity", "requestCode==>" + requestCode);
        Logger.debug("PackageDetailActivity", "data==>" + data);
        Logger.debug("PackageDetailActivity", "resultCode==>" + resultCode);
        // A child activity returning result code 2000 makes ActivityStack finish the activities it
        // holds.
        if (resultCode == 2000) {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The home-key flag is shared and static. This activity resets it to false before
        // finishing, so a later pause does not act on the same press.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            PackageDetailActivity.this.finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public String getProductId() {
        return productId;
    }

    public String getContentId() {
        return contentId;
    }

    public ArrayList getItems() {
        return items;
    }

    public PackageAdapter getAdapter() {
        return adapter;
    }
}
