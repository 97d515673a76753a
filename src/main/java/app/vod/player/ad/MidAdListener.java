/*
 * Receives the video ad query result and checks it step by step. If every check passes, it reports
 * the play, stores an AdInfo on the controller and starts the ad video. Any failing check calls
 * onAdFailed, which marks the ad finished (-1), hides the ad views and sends 16386 so the player
 * continues.
 */
package app.vod.player.ad;

import app.route.PlayRecordReporter;
import common.view.util.ViewUtils;

import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ReturnADElement;

import player.control.SelectionListener;

public class MidAdListener implements SelectionListener {

    public final VodAdController controller;

    public MidAdListener(VodAdController vodAdController) {
        this.controller = vodAdController;
    }

    public final void onAdFailed() {
        controller.adStatus = -1;
        AdState.adPlaying = false;
        controller.hideLoading();
        ViewUtils.hideView(controller.rootView);
        controller.callbackHandler.sendEmptyMessage(16386);
    }

    @Override
    public void onSelect(Object paramObject) {
        if (paramObject == null) {
            onAdFailed();
            return;
        }
        ReturnADElement result = (ReturnADElement) paramObject;
        if (result.resultCode != 0) {
            onAdFailed();
            return;
        }
        ElementADInfo adDetail = result.adDetail;
        if (adDetail == null || adDetail.materials == null || adDetail.materials.isEmpty()) {
            onAdFailed();
            return;
        }
        // Status 1 is set before the remaining checks; a later failure sets it back to -1.
        controller.adStatus = 1;
        ElementMaterialsInfo materials = adDetail.materials.get(0);

        if (materials == null) {
            onAdFailed();
            return;
        }

        // Only a pre-roll keeps its skip permission; mid-rolls and post-rolls can never be
        // skipped.
        if (!controller.adPosition.equals("start")) {
            materials.isAllowJump = false;
        }

        if (materials.url.isEmpty()) {
            onAdFailed();
            return;
        }

        if (controller.contentInfo != null) {
            PlayRecordReporter.getInstance().recordPlay(
                    adDetail.adId, Integer.toString(materials.materialId), "",
                    materials.duration, "ok", controller.contentInfo.contentId, controller.contentInfo.name, controller.contentInfo.type
            );
        }

        AdInfo adInfo;
        try {
            // duration arrives as a string; a non-numeric value, such as an empty string, fails
            // the ad.
            adInfo = new AdInfo(materials.url, Integer.valueOf(materials.duration), materials.isAllowJump, materials.allowSecondsJump);
        } catch (NumberFormatException e) {
            onAdFailed();
            return;
        }

        ViewUtils.hideView(controller.skipLayout);
        controller.adInfo = adInfo;
        controller.videoPlayer.stop();

        ViewUtils.hideView(controller.adTipsLayout);
        controller.videoView.setBackgroundColor(-16777216);
        ViewUtils.hideView(controller.videoView);
        // The countdown starts from the ad's stated length, and AdPlayHandler may lower it to the
        // player's duration once playback starts.
        controller.countdown = adInfo.duration;

        // A duration of 0 or less falls back to a 10-second countdown.
        if (controller.countdown <= 0) {
            controller.countdown = 10;
        }
        controller.videoPlayer.play(adInfo.url, true);

    }
}
