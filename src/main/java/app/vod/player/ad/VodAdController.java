/*
 * Owns the video ad views, a TencentPlayer and the ad state shared with AdPlayHandler and
 * MidAdListener. startAd picks an adsense key from adPosition and runs an AdQueryTask whose result
 * goes to MidAdListener, which starts the ad video. AdPlayHandler counts the ad down, and stopAd
 * hides it all. adStatus is 0 at first, 1 once a material is accepted, -1 when the ad failed or
 * was dropped, and 2 after stopAd.
 */
package app.vod.player.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.player.TencentPlayer;
import common.view.util.ViewUtils;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.concurrent.Executors;

import player.control.SelectionListener;

public class VodAdController {

    public Activity activity;
    public View rootView;
    public Handler callbackHandler;
    /**
     * "start", "middle" or "end"; any other value queries the start ad.
     */
    public String adPosition = "start";

    public ElementContentInfo contentInfo;
    public int adStatus = 0;

    /**
     * Seconds left in the current ad; adDuration keeps the starting value, so their difference is
     * the elapsed time used for skipping.
     */
    public int countdown;
    public AdInfo adInfo;
    public int adDuration;

    public View adTipsLayout;
    public View skipLayout;
    public TextView countdownText;
    public View videoView;
    public TencentPlayer videoPlayer;

    public LinearLayout loadLayout;
    public ProgressBar loadProgress;
    public TextView loadText;

    /**
     * Field initializers run before the constructor body, so playHandler already exists when it is
     * passed to the player below.
     */
    @SuppressLint("HandlerLeak")
    public Handler playHandler = new AdPlayHandler(this);
    public SelectionListener listener = new MidAdListener(this);

    public AdQueryTask queryTask;

    public VodAdController(Activity activity, View rootView, Handler handler) {
        this.activity = activity;
        this.rootView = rootView;
        this.callbackHandler = handler;

        adTipsLayout = rootView.findViewById(R.id.ad_tips_layout);
        skipLayout = rootView.findViewById(R.id.ad_tips_skip_layout);

        countdownText = (TextView) rootView.findViewById(R.id.ad_time_text);

        videoView = rootView.findViewById(R.id.tencent_videoview);
        videoPlayer = new TencentPlayer(this.activity, videoView, playHandler);

        loadLayout = (LinearLayout) rootView.findViewById(R.id.osd_ad_load_layout);
        loadProgress = (ProgressBar) rootView.findViewById(R.id.osd_ad_load_image);
        loadText = (TextView) rootView.findViewById(R.id.osd_ad_load_will_pay);
    }

    /**
     * With loading true, the ad views are shown and the label is set. With loading false, views
     * are left unchanged.
     */
    public void startAd(String showName, boolean loading) {

        // query ads
        if (loading) {
            ViewUtils.showView(rootView);
            ViewUtils.showView(loadLayout);

            if (!TextUtils.isEmpty(showName)) {
                loadText.setText(activity.getString(R.string.player_will_play) + " " + showName);
            }

            ViewUtils.showView(loadProgress);
        }

        // Cancelling a running query keeps its stale result away from the listener, because a
        // cancelled task skips onPostExecute's delivery.
        cancelQuery();
        queryTask = new AdQueryTask(listener);

        String key;
        if (adPosition.equals("middle")) {
            key = "VodMid";
        } else if (adPosition.equals("end")) {
            key = "VodEnd";
        } else {
            key = "VodStart";
        }

        queryTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{key});
    }

    public void stopAd() {
        videoPlayer.stop();
        ViewUtils.hideView(adTipsLayout);
        videoView.setBackgroundColor(-16777216);
        ViewUtils.hideView(videoView);
        playHandler.removeMessages(8194);
        AdState.adPlaying = false;
        // Status 2 makes isAdActive false, while isAdFinished stays false since that method tests
        // only -1.
        adStatus = 2;
        hideLoading();
        ViewUtils.hideView(rootView);
    }

    public void cancelQuery() {
        if (queryTask != null && !(queryTask.getStatus() != AsyncTask.Status.RUNNING)) {
            queryTask.cancel(true);
        }
    }

    public void sendAdFinished() {
        // 8193 clears AdState, stops the ad through 8195 and signals the player with 16386.
        playHandler.sendEmptyMessage(8193);
    }

    // 隐藏loading图片
    public void hideLoading() {
        ViewUtils.hideView(loadProgress);
        ViewUtils.hideView(loadText);
        ViewUtils.hideView(loadLayout);
    }

    /**
     * True only for status -1, the failed or dropped ad; a stopped ad (2) does not count.
     */
    public boolean isAdFinished() {
        return adStatus == -1;
    }

    public boolean isAdActive() {
        // Active covers status 0, before any query result, as well as 1, an accepted ad.
        if(adStatus != -1 && adStatus != 2) {
            return true;
        }
        return false;
    }

    /**
     * The skip layout becomes visible only after AdPlayHandler sees that allowSecondsJump seconds
     * have passed.
     */
    public boolean isSkipShown() {

        return ViewUtils.isViewVisible(skipLayout);
    }
}
