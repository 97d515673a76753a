/*
 * Shows or hides the holder's left and right scroll arrows for MenuAdapter, which calls it when an
 * item gains focus.
 */
package ui.menu;

import common.view.util.ViewUtils;

/**
 * 菜单控制器
 *
 * 控制左右箭头的显示或隐藏。
 */
public class MenuController implements MenuAdapter.MenuNavigator {

    public final MenuHolder holder;
    
    public void setLeftArrowVisible(boolean visible) {
        if (visible) {
            ViewUtils.showView(holder.leftArrow);
        } else {
            ViewUtils.hideView(holder.leftArrow);
        }
    }

    public void setRightArrowVisible(boolean visible) {
        if (visible) {
            ViewUtils.showView(holder.rightArrow);
        } else {
            ViewUtils.hideView(holder.rightArrow);
        }
    }

    public MenuController(MenuHolder holder) {
        super();
        this.holder = holder;
    }
}
