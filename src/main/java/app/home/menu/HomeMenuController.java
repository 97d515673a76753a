/*
 * Loads the home menu from the server in a background task, falls back to the cached copy after
 * repeated failures, and turns the response into MenuItem entries for the menu grid and the
 * content controller. MenuLoadTask decides when the list changed and signals the handler: message
 * 0 when the list changed or is empty, message 1 two seconds later after a failure. menuList,
 * fromCache and failCount carry state between successive tasks, and populateMenus rewrites
 * menuList in place.
 */
package app.home.menu;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.settings.CacheManager;
import app.settings.SettingsStore;

import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;

/**
 * 首页菜单控制器
 */
@SuppressLint("HandlerLeak")
public class HomeMenuController {
    public MenuLoadTask loadTask;
    public MenuAdapter adapter;
    /** 菜单列表 */
    public ArrayList<MenuItem> menuList = null;
    public int failCount = 0;
    /** 是否缓存 */
    public boolean fromCache = false;
    public ATVHorizontalGridView gridView;
    public Handler handler = new MenuHandler(this);
    public Activity activity;
    /**
     * populateMenus casts this to HomeMenuListener to reach the content controller, so it must be
     * of that type.
     */
    public MenuListener listener;
    public ContentListener contentListener;

    public HomeMenuController(Activity activity, View menuView, MenuListener listener) {
        this.activity = activity;
        this.gridView = (ATVHorizontalGridView)menuView;
        // Blocks descendant focus so the grid itself holds focus rather than its item views.
        this.gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.listener = listener;
    }

    /**
     * Binds the adapter to the current menuList, which is still null if no load has filled it, and
     * scrolls to the selected item once, 100 ms later.
     */
    public final void initGrid() {
        adapter = new MenuAdapter(activity, menuList, handler);
        gridView.setAdapter(adapter);
        adapter.controller = this;
        handler.postDelayed(new ScrollToSelectedTask(this), 100L);
    }

    /**
     * 加载菜单列表
     */
    public class MenuLoadTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        public ReturnDefaultElement doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            XMediaVodImp service = new XMediaVodImp();
            ReturnDefaultElement result = null;
            // The request language is CN_zh when the stored language starts with it, and US_en for
            // any other setting.
            if(SettingsStore.getInstance().getLanguage().startsWith("CN_zh")){
                result = service.queryMenuList(0, "CN_zh", "", false);
            }else{
                result = service.queryMenuList(0, "US_en", "", false);
            }
            return result;
        }

        @Override
        public void onPostExecute(ReturnDefaultElement result) {
            if (isCancelled()) {
                return;
            }
            if (menuList == null) {
                menuList = new ArrayList<>();
            }
            // The list's string form is captured before any change so the end of the method can
            // tell whether the menus differ.
            String currentMenuString = menuList.toString();
            ReturnDefaultElement localObj = (ReturnDefaultElement) CacheManager.getInstance().get("home_menu");
            if (result != null && result.resultCode == 0) {
                // While cached menus are shown, the menus are rebuilt only when the fresh
                // response's string form differs from the cached one or either is empty; any
                // successful result is then cached and ends cache mode.
                if (fromCache) {
                    // 缓存数据和服务器返回一致，不更新view
                    String localObjStr = "";
                    if(localObj != null){
                        localObjStr = localObj.toString();
                    }
                    String response = result.toString();
                    if (TextUtils.isEmpty(localObjStr)
                            || TextUtils.isEmpty(response)
                            || !localObjStr.equals(response)) {
                        populateMenus(result);
                    }
                } else {
                    populateMenus(result);
                }
                fromCache = false;
                CacheManager.getInstance().put("home_menu", result);
            } else {
                // Short-circuit: failCount only counts outside cache mode. Failures one and two
                // see counts 0 and 1 and only retry; from the third, the cached menus are shown,
                // or the list is cleared when no cache exists, and retries continue every 2000 ms.
                if (!fromCache && failCount++ > 1) {
                    if (localObj == null) {
                        menuList.clear();
                    } else {
                        populateMenus(localObj);
                        fromCache = true;
                    }
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    // 重试期间不刷新菜单
                    handler.sendEmptyMessageDelayed(1, 2000);
                    super.onPostExecute(result);
                    return;
                }
            }
            // An empty list always signals, even when unchanged.
            if (menuList.isEmpty() || !currentMenuString.equals(menuList.toString())) {
                handler.sendEmptyMessage(0);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 填充菜单列表
     */
    public final void populateMenus(ReturnDefaultElement result) {
        // A response without menus leaves the current list untouched.
        if (result.menus == null) {
            return;
        }
        menuList.clear();
        // Entries are filtered by type: the dvb page is kept only when the TV package checked here
        // is installed, and appstore, user, live and the default page named TODAY (trimmed, any
        // case) are dropped.
        for (ElementMenuInfo r : result.menus) {
            if (r.type.equalsIgnoreCase("dvb")) {
                if (!ViewUtils.isAppInstalled(activity, "com.android.dtv")) {
                    continue;// 去掉电视页
                }
            }
            if (r.type.equalsIgnoreCase("appstore")) {
                continue;// 去掉应用商城页面
            }
            if (r.type.equalsIgnoreCase("user")) {
                continue;// 去掉用户中心页面
            }
            if (r.type.equalsIgnoreCase("live")) {
                continue;// 去掉直播页面
            }
            if (r.type.equalsIgnoreCase("default") && r.menuName.trim().equalsIgnoreCase("TODAY")) {
                continue;// 去掉今日热点页面
            }
            MenuItem item = new MenuItem();
            item.focusFlag = r.home;
            int move = r.move;
            item.menuId = r.menuId;
            item.menuName = r.menuName;
            // Icons are shown only for the exact value Y; a move of 0 marks the item locked.
            if (r.isShowIcon.equals("Y")) {
                item.isNeedShowIcon = true;
            } else {
                item.isNeedShowIcon = false;
            }
            item.icon = r.icon;
            item.focusIcon = r.focusIcon;
            item.selectedIcon = r.selectedIcon;
            item.sort = r.sort;
            item.type = r.type;
            item.poster = r.poster;
            // Integer.valueOf throws NumberFormatException on a non-numeric id; an empty id leaves
            // categoryId at its default.
            if (!r.categoryId.isEmpty()) {
                item.categoryId = Integer.valueOf(r.categoryId);
            }
            if (!r.style.isEmpty()) {
                item.style = r.style;
            }
            if (r.move == 0) {
                item.isLock = true;
            } else {
                item.isLock = false;
            }
            item.isShow = true;
            menuList.add(item);
        }
        ((HomeMenuListener) listener).activity.contentController.setMenus(menuList);
    }

    public interface MenuListener {
        void onMenuFocusChanged(boolean focused);

        void onPanelIdle();
    }

    public interface ContentListener {
        boolean canMoveDown();
    }
}
