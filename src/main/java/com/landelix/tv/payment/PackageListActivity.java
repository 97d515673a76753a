/*
 * Lists subscription packages on a TV screen beside a two-item menu: base packages and add-on
 * ("added") packages. When a menu item gains focus, onFocusChange highlights it and calls
 * loadPackages. loadPackages shows the list cached under "base" or "add" if there is one;
 * otherwise it starts a background task whose callback object was built with this activity.
 * showPackages creates PackageAdapter2 on first use and then replaces its products. When a
 * contentId is passed in, the base menu item loads the packages for that content instead of the
 * general base list. This class only reads packageCache, which it also exposes through getCache.
 */
package com.landelix.tv.payment;

import common.view.util.ViewUtils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import player.control.ItemActionListener;
import player.control.KeyListener;
import payment.ui.AddPackageCallback;
import payment.ui.BasePackageCallback;
import payment.ui.PackageAdapter2;
import payment.ui.PackageKeyListener;
import payment.ui.PackagePosterListener;
import payment.ui.SplitPackageCallback;
import app.request.task.BaseProductTask;
import app.request.task.ConsumeProductTask;
import app.request.task.ContentProductTask;
import app.request.task.ProductCallback;
import app.settings.SettingsStore;
import app.apisetting.util.ActivityStack;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * 订阅列表与详情
 */

public class PackageListActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener {

    public final static String TAG = PackageListActivity.class.getSimpleName();

    /**
     * contentId and productId are turned into empty strings in onCreate when missing. productType
     * is not, and may reach ContentProductTask as null.
     */
    public String contentId = "";
    public String productId = "";
    public String productType = "";

    public ImageView logoView;
    public ImageView posterView;
    public TextView accountText;

    public View baseItem;
    public ImageView baseIcon;
    public TextView baseTitle;

    public View addedItem;
    public ImageView addedIcon;
    public TextView addedTitle;

    // 套餐列表显示容器
    public ATVVerticalGridView gridView;
    /**
     * Created on the first showPackages call and then reused by both menu sections, which swap the
     * contents of its products list.
     */
    public PackageAdapter2 adapter;

    //菜单焦点标志
    public boolean baseSelected = true;
    //onKeyDown process done
    public boolean menuNavigating = false;

    //套餐列表缓存
    public HashMap<String, ArrayList<ElementProductInfo>> packageCache;

    // 套餐加载任务
    public BaseProductTask baseLoadTask;
    /**
     * One task slot per request kind, so loadPackages can cancel a running request of the same
     * kind before starting another, and onDestroy can cancel all three.
     */
    public ConsumeProductTask addedLoadTask;
    public ContentProductTask detailLoadTask;

    // 套餐加载回调
    public ProductCallback baseLoadCallback = new BasePackageCallback(this);
    /**
     * In loadPackages the callbacks are paired as follows: base with BaseProductTask, added with
     * ConsumeProductTask, and the split (detail) callback with ContentProductTask.
     */
    public ProductCallback addedLoadCallback = new AddPackageCallback(this);
    public ProductCallback detailLoadCallback = new SplitPackageCallback(this);

    // 套餐项点击事件监听
    public ItemActionListener itemClickListener = new PackagePosterListener(this);
    // 套餐项按键监听
    public KeyListener itemFocusListener = new PackageKeyListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_package_list_activity);
        // 获取传参
        Intent intent = getIntent();
        contentId = intent.getStringExtra("contentId");
        productId = intent.getStringExtra("productId");
        productType = intent.getStringExtra("productType");
        Logger.debug(TAG, "mExtraContentId : " + contentId);
        // Null extras become empty strings, so the contentId.isEmpty() check in loadPackages and
        // the adapter's contentId never see null.
        if (contentId == null) {
            contentId = "";
        }
        Logger.debug(TAG, "mExtraProductId : " + productId);
        if (productId == null) {
            productId = "";
        }

        //设置用户信息
        logoView = findViewById(R.id.package_logo);
        accountText = findViewById(R.id.package_cur_account);
        SettingsStore appPrefs = SettingsStore.getInstance();
        ImageLoader.getInstance().loadImageRaw(logoView, appPrefs.getUserHead(), R.mipmap.atv_me_icon_userhead, this);
        // Shows the nickname when it is non-empty; otherwise shows the username.
        accountText.setText(!TextUtils.isEmpty(appPrefs.getNickname()) ? appPrefs.getNickname() : appPrefs.getUsername());
        //菜单初始化
        baseItem = findViewById(R.id.package_menu_base_item);
        baseIcon = findViewById(R.id.package_menu_base_icon);
        baseTitle = findViewById(R.id.package_menu_base_title);
        addedItem = findViewById(R.id.package_menu_added_item);
        addedIcon = findViewById(R.id.package_menu_added_icon);
        addedTitle = findViewById(R.id.package_menu_added_title);
        //海报
        posterView = findViewById(R.id.package_poster);
        //菜单添加监听
        baseItem.setOnFocusChangeListener(this);
        baseItem.setOnKeyListener(this);
        addedItem.setOnFocusChangeListener(this);
        addedItem.setOnKeyListener(this);
        //套餐列表初始化
        gridView = findViewById(R.id.package_content_list);
        //套餐缓存初始化
        packageCache = new HashMap<>();

        // add activity to stack
        ActivityStack.getInstance().addActivity(getLocalClassName(), this);
        // The first list load comes from onFocusChange when this item gains focus; onCreate never
        // calls loadPackages directly.
        ViewUtils.requestFocus(baseItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Any load task still RUNNING is cancelled before the activity tears down and leaves
        // ActivityStack.
        cancelTask(baseLoadTask);
        cancelTask(addedLoadTask);
        cancelTask(detailLoadTask);
        super.onDestroy();
        ActivityStack stack = ActivityStack.getInstance();
        String localClassName = getLocalClassName();
        if (stack.activityMap.containsKey(localClassName)) {
            stack.activityMap.remove(localClassName);
        }
    }

    public final void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus) {
            // Gaining focus on either menu item ends the down-into-grid navigation state that
            // onKey set.
            menuNavigating = false;
            if (id == R.id.package_menu_base_item) {
                baseSelected = true;
                // 菜单图标和文字高亮起来
                baseIcon.setBackgroundResource(R.mipmap.payment_icon_sub_focus);
                baseTitle.setTextColor(ContextCompat.getColor(this, R.color.color_F9C780));
                // 切换套餐列表内容
                loadPackages(false);
            } else {
                // Any id other than the base item is treated as the added item; only these two
                // views register this listener here.
                baseSelected = false;
                // 切换套餐列表内容
                loadPackages(true);
                // 菜单图标和文字高亮起来
                addedIcon.setBackgroundResource(R.mipmap.payment_icon_added_focus);
                addedTitle.setTextColor(ContextCompat.getColor(this, R.color.color_F9C780));
            }
        } else {
            if (id == R.id.package_menu_base_item) {
                // When DOWN has just moved focus into the grid, menuNavigating is true, so the
                // item keeps its highlight and shows which section the list belongs to. Leaving
                // the item any other way restores the normal icon and white text.
                if (menuNavigating) {
                    return;
                }
                baseIcon.setBackgroundResource(R.mipmap.payment_icon_sub_normal);
                baseTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            } else {
                if (menuNavigating) {
                    return;
                }
                addedIcon.setBackgroundResource(R.mipmap.payment_icon_added_normal);
                addedTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN is consumed while there is no adapter or no products, so focus stays on the
                // menu. Otherwise it sets menuNavigating and returns false, letting the framework
                // move focus down into the grid.
                if (adapter == null || adapter.products.size() == 0) {
                    return true;
                } else {
                    menuNavigating = true;
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // UP is always consumed on a menu item, so focus never leaves the menu upward.
                return true;
            }
        }
        // Other keys, and every ACTION_UP event, fall through to default handling.
        return false;
    }

    /**
     * 加载套餐数据
     *
     * @param isAdded 是否加载加购包
     */
    public final void loadPackages(boolean isAdded) {
        // Example: the first focus on added with no "add" key shows an empty list and starts
        // ConsumeProductTask. A later focus, once "add" is cached, shows that list at once without
        // a request.
        if (isAdded) {
            // 请求加购包
            if (packageCache.containsKey("add")) {
                showPackages(packageCache.get("add"));
            } else {
                // 先显示空列表
                showPackages(new ArrayList<ElementProductInfo>());
                // 取消旧任务
                cancelTask(addedLoadTask);
                // 执行新任务
                addedLoadTask = new ConsumeProductTask(addedLoadCallback);
                addedLoadTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
            }
        } else {
            // 请求基础包
            if (packageCache.containsKey("base")) {
                showPackages(packageCache.get("base"));
            } else if (contentId.isEmpty()) {
                cancelTask(baseLoadTask);
                baseLoadTask = new BaseProductTask(baseLoadCallback);
                baseLoadTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
            } else {
                cancelTask(detailLoadTask);
                detailLoadTask = new ContentProductTask(detailLoadCallback);
                detailLoadTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{contentId, productType});
            }
        }
    }

    /**
     * 套餐列表展示
     *
     * @param list 套餐列表
     */
    public final void showPackages(ArrayList<ElementProductInfo> list) {
        // An empty list makes the poster visible; this is the only visibility change this method
        // makes.
        if (list.isEmpty()) {
            ViewUtils.showView(posterView);
        }
        // The adapter is built once, and its contentId and both listeners are set only at that
        // point; later calls just refill it.
        if (adapter == null) {
            // 初始化Adapter
            adapter = new PackageAdapter2(this, list);
            gridView.setAdapter(adapter);
            adapter.contentId = this.contentId;
            adapter.focusListener = itemClickListener;
            adapter.keyListener = itemFocusListener;
        }
        adapter.products.clear();
        adapter.products.addAll(list);
        // notifyDataSetChanged redraws every row rather than reporting a specific range.
        adapter.notifyDataSetChanged();
    }

    public HashMap<String, ArrayList<ElementProductInfo>> getCache() {
        return packageCache;
    }

    public boolean isBaseSelected() {
        return baseSelected;
    }

    public View getAddedItem() {
        return addedItem;
    }

    public View getBaseItem() {
        return baseItem;
    }

    public ImageView getPoster() {
        return posterView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2000 from a child activity makes ActivityStack finish the activities it
        // holds.
        if (resultCode == 2000) {
            ActivityStack.getInstance().finishAll();
        }
    }
}
