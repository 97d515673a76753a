/*
 * When run, hides both the owner's boot image and its image pager.
 */
package app.home.ad;

import common.view.util.ViewUtils;

public class AdHideTask implements Runnable {
    public final BootController owner;

    public AdHideTask(BootController _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        ViewUtils.hideView(owner.bootImage);
        ViewUtils.hideView(owner.bootViewPager);
    }
}
