/*
 * Puts focus on the default menu item: it opens the menu grid to child focus, picks the position
 * of the last MenuItem whose focusFlag is 1, and requests focus on that item's view.
 */
package app.home.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.view.util.ViewUtils;

/**
 * 将焦点设置到默认选中（focusFlag 为 1）的栏目上
 */

public class ScrollToSelectedTask implements Runnable   {
    public final HomeMenuController menuView;

    public ScrollToSelectedTask(HomeMenuController menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        menuView.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        RecyclerView.LayoutManager layoutManager =  menuView.gridView.getLayoutManager();
        //获取焦点
        int focusPosition=0;
        if (menuView.menuList!=null
                &&!menuView.menuList.isEmpty()){
            for (int i=0;i<menuView.menuList.size();i++){
                MenuItem item=menuView.menuList.get(i);
                if (item.focusFlag==1){
                    focusPosition=i;
                }
            }
        }else {
            focusPosition=-1;
        }
        // Returns null for positions that are not laid out yet.
        View view = layoutManager.findViewByPosition(focusPosition);
        ViewUtils.requestFocus(view);
    }
}
