/*
 * Glide request listener for an AdBannerHolder. When the ad image is ready it shows the banner
 * with its enter animation and records the impression. Both callbacks return false, so Glide still
 * delivers the image or the error to its target as usual.
 */
package app.home.ad;

import app.route.PlayRecordReporter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import common.view.util.ViewUtils;

public class AdLoadListener implements RequestListener {
    public final AdBannerHolder holder;

    public AdLoadListener(AdBannerHolder _holder) {
        holder = _holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.showView(holder.view);
        holder.view.startAnimation(holder.enterAnimation);
        PlayRecordReporter reporter = PlayRecordReporter.getInstance();
        // holder.adInfo and holder.material are set only by a successful AdLoadTask, so they must
        // be present before the image finishes loading.
        reporter.recordPlay(holder.adInfo.adId, Integer.toString(holder.material.materialId), "", "0", "ok", "", "", "");
        return false;
    }
}
