/*
 * Resets the view through ViewUtils, then calls animateScale with zero duration, keeping X at 1.0
 * and taking Y from scale to 1.0.
 */
package app.apisetting.util;

import common.view.util.ViewUtils;

import android.view.View;

public final class ScaleRunnable implements Runnable {
    public final View view;
    public final float scale;

    public ScaleRunnable(View view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public void run() {
        ViewUtils.resetView(this.view);
        AnimationHelper.animateScale(this.view, 1.0f, 1.0f, this.scale, 1.0f, 0);
    }
}
