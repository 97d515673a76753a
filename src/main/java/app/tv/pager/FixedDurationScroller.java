package app.tv.pager;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that always scrolls with a fixed duration, whatever duration is requested.
 */

public class FixedDurationScroller extends Scroller {
    /**
     * The duration is in milliseconds and applies to every scroll.
     */
    public int duration = 2000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    // Replaces the pager's internal scroller field via reflection.
    public void attachToPager(ViewPager pager) {
        try {
            // If no field named "mScroller" exists, the exception is printed and the pager keeps its
            // own scroller.
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScrollerField.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
