package app.tv.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

/**
 * Position 0 is the centered page, -1 is one page to the left and 1 is one page to the right.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            // Pages off screen are reset to full scale.
            ViewHelper.setScaleX(view, 1.0f);
        } else if (position <= 0) { // [-1,0]
            // Shrink horizontally toward the right edge.
            ViewHelper.setPivotX(view, view.getMeasuredWidth());
            ViewHelper.setPivotY(view, 0f);
            // A position of -0.25 gives a scale of 0.75.
            ViewHelper.setScaleX(view, 1 + position);
        } else if (position <= 1) { // (0,1]
            // Shrink horizontally toward the left edge.
            ViewHelper.setPivotX(view, 0f);
            ViewHelper.setPivotY(view, 0f);
            // A position of 0.4 gives a scale of 0.6.
            ViewHelper.setScaleX(view, 1 - position);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1.0f);
        }

    }
}
