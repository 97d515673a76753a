/*
 * Payment screen that decides which payment panels to show for one product and hosts them beside a
 * menu. It fills BasePayActivity's hooks. initData looks up the views. initViews reads product,
 * account and box details from the launching intent, saves the account details and contentId to
 * SettingsStore, and chooses prepaid or post-paid from the product's payplan, or from the stored
 * plan when the product allows "all". It then builds panels keyed by index, along with the menu.
 * initViews uses controlLayout and menuGrid from initData, so initData must run first. A single
 * PayMainCallback instance is shared by the panels and the menu, and it drives the screen through
 * the public getters and setters.
 */
package com.landelix.tv.payment;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import player.control.PayCallback;
import payment.ui.PayMainCallback;
import app.payment.prepay.PaymentMenuAdapter;
import app.payment.prepay.PaymentPanel;
import app.payment.prepay.PayTypeView;
import app.payment.prepay.PostPaidPanel;
import app.payment.prepay.ProductState;
import app.settings.SettingsStore;

import com.landelix.tv.BasePayActivity;
import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <基本支付界面>
 */

public class PayMainActivity extends BasePayActivity {
    public VerticalGridView menuGrid;
    public PaymentMenuAdapter menuAdapter;
    public View vLine;

    // 差异化界面
    public FrameLayout controlLayout;
    // 结果界面
    public View resultView;
    public ImageView resultIcon;
    public TextView resultText;

    // 定义所有支付方式视图
    public HashMap<Integer, PaymentPanel> pages;

    /**
     * menuShown makes the first back press return focus to the menu; currentIndex is the pages key
     * of the panel on screen.
     */
    public boolean menuShown = false;
    public int currentIndex = 0;

    /**
     * Set by the post-paid panel once its code is verified, so the success screen shows the
     * post-paid text; the success screen clears it.
     */
    public static boolean paymentActive = false;

    // 支付视图与菜单共用的回调接口
    public PayCallback pageListener;

    public PayMainActivity() {
        PayMainActivity.class.getName();
        // Created in the constructor so pageListener exists before initViews hands it to the
        // panels and the menu.
        pageListener = new PayMainCallback(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_pay_main_activity;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        menuGrid = (VerticalGridView) findViewById(R.id.payment_menu);
        controlLayout = (FrameLayout) findViewById(R.id.payment_control);
        vLine = findViewById(R.id.payment_v_line);

        resultView = findViewById(R.id.payment_result_view);
        resultIcon = (ImageView) findViewById(R.id.payment_result_icon);
        resultText = (TextView) findViewById(R.id.payment_result_txt);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void initViews() {
        //[订购信息]
        Intent payIntent = getIntent();
        ElementProductInfo productInfo = (ElementProductInfo) payIntent.getSerializableExtra("product_info");
        String channelId = payIntent.getStringExtra("contentId");

        //[账户信息]
        String mobile = payIntent.getStringExtra("phone");
        String email = payIntent.getStringExtra("email");
        String token = payIntent.getStringExtra("token");
        String userId = payIntent.getStringExtra("username");

        //[盒子信息]
        String apiAddress = payIntent.getStringExtra("api_address");
        String tenantCode = payIntent.getStringExtra("tenant_code");

        //[存储信息]
        SettingsStore appPrefs = SettingsStore.getInstance();
        appPrefs.setUsername(userId);
        appPrefs.setUserEmail(email);
        appPrefs.setUserMobile(mobile);
        // The tenant code and contentId are written straight to the preferences; apply() commits
        // them in the background.
        SettingsStore.prefs.edit().putString("tenant_code", tenantCode).apply();
        // A launcher that passes no token keeps the saved one.
        if (token != null) appPrefs.setToken(token);
        SettingsStore.prefs.edit().putString("contentId", channelId).apply();



        // Without product info the account data is still saved, but no panels or menu are built,
        // so pages stays null and onPause skips panel cleanup.
        if (productInfo == null) {
            return;
        }

        ArrayList<String> types = new ArrayList<>();
        String settingPayplan = SettingsStore.getInstance().getPayPlan();
        String productPayplan = productInfo.payplan;

        if (productPayplan != null)
        {

            // Example: payplan "all" with stored plan "prepaid" gives pre_paid, and any other
            // stored plan gives post_paid. A null payplan gives pre_paid.
            if (productPayplan.equals("all"))
            {
                if (settingPayplan.equals("prepaid"))
                    types.add(getString(R.string.pre_paid));
                else
                    types.add(getString(R.string.post_paid));
            }
            else
            {
                // Any explicit payplan other than "prepaid" maps to the post-paid label.
                String t = productInfo.payplan.equals("prepaid") ?  getString(R.string.pre_paid) : getString(R.string.post_paid);
                types.add(t);
            }
        }
        else
        {
            types.add(getString(R.string.pre_paid));
        }

        //支付类型逐个生成视图
        ProductState state = new ProductState();
        state.productInfo = productInfo;
        state.channel = channelId;

        pages = new HashMap<>();
        // With two types, post-paid sits at index 0 and the PayTypeView at index 1. With one type,
        // index 0 holds the panel whose label matches, compared against the same string resource.
        if (types.size() > 1) {
            pages.put(0, new PostPaidPanel(this, state, pageListener));
            pages.put(1, new PayTypeView(this, state, pageListener));
        } else {
            if (types.get(0).equals(getString(R.string.post_paid)))
                pages.put(0, new PostPaidPanel(this, state, pageListener));
            else
                pages.put(0, new PayTypeView(this, state, pageListener));
        }
        // 初始化控制界面
        controlLayout.removeAllViews();
        // Index 0 is shown first, matching currentIndex's starting value of 0.
        controlLayout.addView(pages.get(0).getView());

        // 初始化菜单
        menuAdapter = new PaymentMenuAdapter(this, types, pageListener);
        menuGrid.setAdapter(menuAdapter);
        // 调整整体风格，如果只有一种支付方式，隐藏菜单栏
        if (types.size() == 1) {
            ViewUtils.hideView(vLine);
            ViewUtils.hideView(menuGrid);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pages != null) {
            // Every pause calls onDestroy on the panel at currentIndex. pages is null only when
            // initViews returned early.
            pages.get(currentIndex).onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When menuShown is set, back clears it and focuses the menu instead of leaving the
        // screen.
        if (menuShown) {
            menuShown = false;
            ViewUtils.requestFocus(menuGrid);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Assigns the index and returns it.
     */
    public int setCurrentIndex(int index) {
        return currentIndex = index;
    }

    public PaymentMenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    public boolean setMenuShown(boolean menuShown) {
        return this.menuShown = menuShown;
    }

    public VerticalGridView getMenuGrid() {
        return menuGrid;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public HashMap<Integer, PaymentPanel> getPages() {
        return pages;
    }

    public FrameLayout getControlLayout() {
        return controlLayout;
    }

    public View getResultView() {
        return resultView;
    }

    public ImageView getResultIcon() {
        return resultIcon;
    }

    public TextView getResultText() {
        return resultText;
    }
}
