package app.home.ad;

import app.route.PlayRecordReporter;

import b.b.a.c.a_2;
import b.b.a.c.b.A;
import b.b.a.g.a.h;
import b.b.a.g.e;

import common.view.util.ViewUtils;

/**
 * Connects image-load results to one AdBannerHolder.
 */
public class AdLoadListener implements e {
    public final AdBannerHolder holder;

    public AdLoadListener(AdBannerHolder _holder) {
        holder = _holder;
    }

    @Override
    public boolean a(A exception, Object model, h target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
        ViewUtils.showView(holder.view);
        holder.view.startAnimation(holder.enterAnimation);
        PlayRecordReporter reporter = PlayRecordReporter.getInstance();
        reporter.recordPlay(holder.adInfo.adId, Integer.toString(holder.material.materialId), "", "0", "ok", "", "", "");
        return false;
    }
}
