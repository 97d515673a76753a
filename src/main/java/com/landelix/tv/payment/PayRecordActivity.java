/*
 * Shows the user's order history on two pages chosen from a side menu: packages and pay-per-view
 * (TVOD). onCreate starts OrderLoadTask, which fetches the order list in the background and sorts
 * it into orders key 0 (product types base and consume) and key 1 (tvod). Only after that does it
 * call setupPages to build the pages, the menu and the first visible view. The shared
 * PayRecordCallback uses the public getters and setters to switch currentIndex and menuShown. If
 * the request returns no orders, setupPages never runs and pages stays null.
 */
package com.landelix.tv.payment;

import common.view.util.ViewUtils;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;

import payment.ui.BasePayRecordView;
import payment.ui.PackageListView;
import payment.ui.PayRecordCallback;
import payment.ui.RecordMenuAdapter;
import payment.ui.TvodPage;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementOrderInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * 交易记录
 */

public class PayRecordActivity extends BaseActivity {
    public ATVVerticalGridView menuGrid;

    public FrameLayout controlLayout;

    public RecordMenuAdapter menuAdapter;

    // 定义所有订单视图
    public HashMap<Integer, BasePayRecordView> pages;
    // 定义订单对象，0:基础包 1:TVOD
    public HashMap<Integer, ArrayList<ElementOrderInfo>> orders;

    /**
     * menuShown makes the first back press return to the menu; currentIndex is the pages key of
     * the page on screen.
     */
    public boolean menuShown = false;
    public int currentIndex = 0;

    // 定义订单中所有监听器接口
    public BasePayRecordView.OnOrderActionListener pageListener = new PayRecordCallback(this);
    // 加载订单任务
    public OrderLoadTask orderLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_payrecord_activity);

        // 订单
        orders = new HashMap<>();
        // Task重复问题
        if (orderLoadTask != null && orderLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            orderLoadTask.cancel(true);
        }

        orderLoadTask = new OrderLoadTask();
        // Starting the task before menuGrid and controlLayout are looked up still works, because
        // onPostExecute runs on the main thread and cannot run until onCreate returns.
        orderLoadTask.executeOnExecutor(Executors.newCachedThreadPool());

        // menus
        menuGrid = (ATVVerticalGridView) findViewById(R.id.purchase_record_menu);
        // switch pages
        controlLayout = (FrameLayout) findViewById(R.id.purchase_record_control);
    }

    /**
     * Page keys 0 and 1 follow the order of the menu labels and the orders keys, so a menu
     * position selects the matching page.
     */
    public final void setupPages() {
        ArrayList<String> types = new ArrayList<>();
        // 购买套餐
        types.add(getString(R.string.purchase_package));
        // 按次付费
        types.add(getString(R.string.purchase_tvod));

        pages = new HashMap<>();
        //基础包
        pages.put(0, new PackageListView(this, pageListener, orders.get(0)));
        //按次付费
        pages.put(1, new TvodPage(this, pageListener, orders.get(1)));
        // init page
        controlLayout.removeAllViews();
        // The package page is shown first, matching currentIndex's starting value of 0.
        controlLayout.addView(pages.get(0).getView());

        menuAdapter = new RecordMenuAdapter(this, types, pageListener);
        menuGrid.setAdapter(menuAdapter);
    }

    /**
     * 加载订单列表
     */
    private class OrderLoadTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            if (!isCancelled()) {
                return new XMediaProductImp().queryOrderList(null, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement response) {
            if (!isCancelled() && response != null) {
                ArrayList<ElementOrderInfo> allUserOrders = response.orders;
                // A null or empty order list returns without building any pages, so the screen
                // shows neither menu nor pages.
                if (allUserOrders == null || allUserOrders.isEmpty()) return;

                ArrayList<ElementOrderInfo> baseOrders = new ArrayList<>();
                ArrayList<ElementOrderInfo> tvodOrders = new ArrayList<>();
                ArrayList<ElementOrderInfo> allOrders = new ArrayList<>();

                // 所有订单信息
                allOrders.addAll(response.orders);
                // 筛选order
                for (int i = 0; i < allOrders.size(); i++) {
                    ElementOrderInfo orderId = allOrders.get(i);

                    // Example: orders typed base, consume, tvod and svod put the first two under
                    // key 0 and tvod under key 1; svod is left out of both pages.
                    if (orderId.productType.equals("base")
                            || orderId.productType.equals("consume")) {
                        // 基础包或者附加包
                        baseOrders.add(orderId);
                    } else if (orderId.productType.equals("tvod")) {
                        // 按次付费
                        tvodOrders.add(orderId);
                    }
                }

                // Both keys are filled before setupPages, which passes orders.get(0) and
                // orders.get(1) to the pages.
                orders.put(0, baseOrders);
                orders.put(1, tvodOrders);

                setupPages();
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int setCurrentIndex(int index) {
        return currentIndex = index;
    }

    public ATVVerticalGridView getMenuGrid(){
        return menuGrid;
    }

    public boolean setMenuShown(boolean menuShown) {
        return this.menuShown = menuShown;
    }

    public HashMap<Integer, BasePayRecordView> getPages() {
        return pages;
    }

    public RecordMenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    public FrameLayout getControlLayout() {
        return controlLayout;
    }

    public HashMap<Integer, ArrayList<ElementOrderInfo>> getOrders() {
        return orders;
    }

    @Override
    public void onBackPressed() {
        if (menuShown) {
            menuShown = false;
            ViewUtils.requestFocus(menuGrid);
            // Besides refocusing the menu, the page on screen is scrolled back to its start.
            pages.get(currentIndex).scrollToStart();
        } else {
            super.onBackPressed();
        }
    }
}
