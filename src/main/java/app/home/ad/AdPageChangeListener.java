/*
 * Keeps the boot image pager rotating. Each selected page is stored as pageIndex, and any pending
 * advance (4098) is replaced by a new one 2000 ms later. Manual and automatic page changes
 * therefore both restart the two-second timer.
 */
package app.home.ad;

import androidx.viewpager.widget.ViewPager;

public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BootController owner;

    public AdPageChangeListener(BootController _owner) {
        owner = _owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.pageIndex = position;
        owner.handler.removeMessages(4098);
        owner.handler.sendEmptyMessageDelayed(4098, 2000);
    }
}
