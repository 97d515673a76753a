/*
 * Glide request listener that fades the home background image in each time a new image finishes
 * loading; HomePage passes it when it loads the first recommendation's background.
 */
package app.home.category;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FadeInListener implements RequestListener {

    public final HomePage owner;

    public FadeInListener(HomePage homePage) {
        this.owner = homePage;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        View bg = HomePage.getBackgroundImage(owner);
        // The fade starts at half opacity and reaches full over 400 ms; fillAfter holds the end
        // state, and clearAnimation stops any fade still running from an earlier load.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(400L);
        aa.setFillAfter(true);
        aa.setInterpolator(new LinearInterpolator());
        bg.clearAnimation();
        bg.startAnimation(aa);
        // Returning false lets Glide still deliver the image to its target.
        return false;
    }

}
