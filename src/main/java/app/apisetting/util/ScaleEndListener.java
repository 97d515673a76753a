/*
 * Pins a view at its target scale when an animation ends by setting scaleX and scaleY to the
 * stored values and invalidating the view. AnimationHelper.animateScale attaches it only when the
 * scale changes.
 */
package app.apisetting.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ScaleEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final float scaleX;
    public final float scaleY;

    public ScaleEndListener(View view, float scaleX, float scaleY) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setScaleX(this.scaleX);
        this.view.setScaleY(this.scaleY);
        this.view.invalidate();
    }
}
