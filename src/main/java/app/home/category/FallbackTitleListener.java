/*
 * Glide listener for a recommendation's title icon: when the icon fails to load, it swaps the
 * title image for the text title of the same recommendation. RecommendHandler creates one for each
 * item it shows, and this listener reaches the page's views through that handler's owner.
 */
package app.home.category;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellato.xmedia.elements.ElementMenuInfo;

import common.view.util.ViewUtils;

public class FallbackTitleListener implements RequestListener {

    public final RecommendHandler owner;
    public final ElementMenuInfo.MenuRecommendContentInfo info;

    public FallbackTitleListener(RecommendHandler recommendHandler, ElementMenuInfo.MenuRecommendContentInfo menuRecommendContentInfo) {
        this.owner = recommendHandler;
        this.info = menuRecommendContentInfo;
    }

    // The title icon could not be loaded: show the text title instead
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ViewUtils.showView(HomePage.getTitleView(owner.owner));
        ViewUtils.hideView(HomePage.getTitleImage(owner.owner));
        HomePage.getTitleView(owner.owner).setText(info.title);
        // Returning false leaves Glide to pass the failure on to the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // A loaded icon needs nothing here, since RecommendHandler already made the image visible
        // before the load.
        return false;
    }

}
