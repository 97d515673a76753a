/*
 * Handles focus leaving the menu: it tries to put focus on the selected panel's first
 * recommendation, and if there is none, it reopens the menu grid and focuses it again.
 */
package app.home.menu;

import android.view.ViewGroup;

import com.landelix.tv.vod.home.VodHomeActivity;

import common.view.util.ViewUtils;

public class HomeMenuListener implements HomeMenuController.MenuListener {
    public final VodHomeActivity activity;

    public HomeMenuListener(VodHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuFocusChanged(boolean focused) {
        // Only a true flag clears isActive; false leaves it as it is.
        if (focused) {
            activity.isActive = false;
        }
        boolean focusRecommend = activity.contentController.focusRecommend();
        if (!focusRecommend) {//栏目没有可获取焦点的推荐节目
            //重置焦点
            HomeMenuController menuGridView = activity.menuGridView;
            menuGridView.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            ViewUtils.requestFocus(menuGridView.gridView);
        }
    }

    @Override
    public void onPanelIdle() {

    }
}
