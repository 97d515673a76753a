/*
 * Moves focus to the menu grid's first item; findViewByPosition returns null when position 0 is
 * not currently laid out.
 */
package ui.menu;

import common.view.util.ViewUtils;

public class ScrollToFirstRunnable implements Runnable {

    public final MenuHolder holder;

    @Override
    public void run() {
        ViewUtils.requestFocus(holder.gridView.getLayoutManager().findViewByPosition(0));
    }

    public ScrollToFirstRunnable(MenuHolder holder) {
        super();
        this.holder = holder;
    }
}
