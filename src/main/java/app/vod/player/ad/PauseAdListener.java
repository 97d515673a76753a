/*
 * Handles the pause ad query result. It returns silently on a null result, a nonzero result code
 * or no materials. Otherwise it reports the play and shows the first material's image in the
 * controller's ImageView, at most 520 pixels high.
 */
package app.vod.player.ad;

import android.text.TextUtils;

import app.apisetting.util.ImageLoader;
import app.route.PlayRecordReporter;
import common.view.util.ViewUtils;

import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ReturnADElement;

import player.control.SelectionListener;

public class PauseAdListener implements SelectionListener {

    public final PauseAdController controller;

    public PauseAdListener(PauseAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelect(Object result) {

        if (result == null) {
            return;
        }

        ReturnADElement adResult = (ReturnADElement) result;

        // 获取广告失败
        if (adResult.resultCode != 0) {
            return;
        }

        ElementADInfo adInfo = adResult.adDetail;
        if (adInfo == null) {
            return;
        }
        if (adInfo.materials == null || adInfo.materials.isEmpty()) {
            return;
        }
        ElementMaterialsInfo materialsInfo = adInfo.materials.get(0);
        String url = materialsInfo.url;
        if (TextUtils.isEmpty(url) && controller.loading) {
            return;
        }

        if (controller.contentInfo != null) {
            PlayRecordReporter.getInstance().recordPlay(
                    adInfo.adId, Integer.toString(adInfo.materials.get(0).materialId), "",
                    "0", "ok", controller.contentInfo.contentId, controller.contentInfo.name, controller.contentInfo.type
            );
        }

        // ImageView applies setMaxHeight only when adjustViewBounds is true, so this must stay set
        // for the height cap to work.
        controller.imageView.setAdjustViewBounds(true);

        controller.imageView.setMaxHeight(520);
        ViewUtils.showView(controller.imageView);
        ImageLoader.getInstance().loadDefaultImage(controller.imageView, url, controller.activity);

    }

}
