/*
 * When run, hides the menu's hint icon through ViewUtils.
 */
package ui.menu;

import common.view.util.ViewUtils;

public class ShowHintRunnable implements Runnable {

    public final MenuHolder holder;

    @Override
    public void run() {
        ViewUtils.hideView(holder.hintIcon);
    }

    public ShowHintRunnable(MenuHolder holder) {
        super();
        this.holder = holder;
    }
}
