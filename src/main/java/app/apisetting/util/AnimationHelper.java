/*
 * Scales views with paired scaleX and scaleY property animators, and caches two shake animations
 * loaded from resources. enlarge, shrink, scaleFrom and scaleTo all call animateScale with a 200
 * ms duration. animateScale starts the set at once and returns it, so callers can cancel it or
 * attach listeners.
 */
package app.apisetting.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.landelix.tv.R;

public class AnimationHelper {
    public static Animation shakeVerAnimation;
    public static Animation shakeHoriAnimation;

    public static void enlarge(View view) {
        animateScale(view, 1.0f, 1.2f, 1.0f, 1.2f, 200);
    }

    public static void shrink(View view) {
        animateScale(view, 1.2f, 1.0f, 1.2f, 1.0f, 200);
    }

    public static void scaleFrom(View view, float scaleFrom) {
        animateScale(view, scaleFrom, 1.0f, scaleFrom, 1.0f, 200);
    }

    public static void scaleTo(View view, float scaleTo) {
        animateScale(view, 1.0f, scaleTo, 1.0f, scaleTo, 200);
    }

    /**
     * Both animators run together on the same view. When the scale really changes, a
     * ScaleEndListener writes the target values back once the set ends, so after enlarge the view
     * stays at exactly 1.2.
     */
    public static AnimatorSet animateScale(View view, float fromX, float toX, float fromY, float toY, int duration) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", fromX, toX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", fromY, toY);
        set.playTogether(scaleXAnimator, scaleYAnimator);
        // A set that starts and ends at the same scale gets no listener, because there is no
        // target to pin.
        if (toX != fromX || toY != fromY) {
            set.addListener(new ScaleEndListener(view, toX, toY));
        }
        set.setDuration(duration).start();
        return set;
    }

    public static Animation getShakeHoriAnimation(Context context) {
        // The first caller's context loads the resource. Later calls return the cached Animation
        // and ignore their context argument.
        if (shakeHoriAnimation == null) {
            shakeHoriAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_shake_hori);
        }
        return shakeHoriAnimation;
    }

    public static Animation getShakeVerAnimation(Context context) {
        if (shakeVerAnimation == null) {
            shakeVerAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_shake_ver);
        }
        return shakeVerAnimation;
    }
}
