package ui.menu;

import app.common.util.ViewUtils;

public class ScrollToFirstRunnable implements Runnable {

    public final MenuHolder holder;

    @Override
    public void run() {
        ViewUtils.focusView(holder.gridView.getLayoutManager().c(0));
    }

    public ScrollToFirstRunnable(MenuHolder holder) {
        super();
        this.holder = holder;
    }
}
