package app.live.more;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

import java.util.concurrent.Executors;

//播放过程中直播广告UI处理
//Live ad UI processing during playing.
public class LiveAdView {
    //活动信息
    //Ad information.
    public ElementMaterialsInfo adInfo = null;
    //广告标签
    //Ad tag.
    public String adLabel;
    //运行的activity
    //Running activity.
    public Activity activity;
    //广告显示控件
    //Ad display controls.
    public ImageView adImage;
    //自动退出事件的钟表对象
    //Clock object for the auto exit event.
    public Handler handler;
    //进场动效
    //Ad animation.
    public Animation enterAnimation;
    //广告位
    //Adsense of the live ad.
    public static final String ADSENSE = "LivePlay";
    //点击上报的广告 id
    //Ad id sent with the click report.
    public String adExtra = "";
    public AdTask adTask;

    /**
     * Limits the ad image size by display class: 1220x140 on full HD and 813x93 otherwise. Both
     * keep roughly the same 8.7:1 ratio (1220/140 ≈ 8.71, 813/93 ≈ 8.74).
     */
    public LiveAdView(Activity currentActivity, ImageView image, final Handler delayHandler) {
        Long.valueOf(0L);
        adLabel = "";
        activity = currentActivity;
        adImage = image;
        if (DisplayUtil.isFullHd()) {
            adImage.setMaxHeight(140);
            adImage.setMaxWidth(1220);
        } else {
            adImage.setMaxHeight(93);
            adImage.setMaxWidth(813);
        }
        handler = delayHandler;
        enterAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.live_ad_enter);
    }

    /**
     * Also drops pending message 113 from the shared handler, so a queued auto-exit does not fire
     * after release.
     */
    public void release() {
        //隐藏广告图片
        //Hide the ad image.
        ViewUtils.hideView(adImage);
        //清空自动退出事件
        //Clear auto-exit event.
        handler.removeMessages(113);
        if (adTask != null) {
            adTask.cancel(true);
        }
    }

    /**
     * Does nothing; adLabel keeps its current value.
     */
    public void setLabel(String text) {
    }

    /**
     * True only when ad info exists and its link URL is non-empty; null info counts as no link.
     */
    public boolean hasLink() {
        if (adInfo != null) {
            if (!TextUtils.isEmpty(adInfo.linkUrl)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVisible() {
        return ViewUtils.isViewVisible(adImage);
    }

    /**
     * Asks the ad server for the live ad when the channel's info allows ads ("N" in isAds forbids
     * them). Only the newest request shows its result.
     */
    public void loadAd(String channelId) {
        ChannelItem channel = ChannelRepository.getInstance().findChannel(channelId);
        if (channel == null || "N".equals(channel.info.isAds)) {
            return;
        }
        if (adTask != null && adTask.getStatus() == AsyncTask.Status.RUNNING) {
            adTask.cancel(true);
        }
        adTask = new AdTask();
        adTask.executeOnExecutor(Executors.newCachedThreadPool(), ADSENSE);
    }

    //查询广告并显示第一张素材
    //Queries the ad and shows its first material.
    public class AdTask extends AsyncTask<String, Void, ReturnADElement> {
        @Override
        public ReturnADElement doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            return new ADXMediaADImp().queryAdsByAdsense(params[0]);
        }

        /**
         * A failed query, or one without materials, leaves the ad hidden. The material's duration
         * in seconds, e.g. "15", sends the auto-exit message 113 after 15 s; without a duration the
         * ad stays until it is released.
         */
        @Override
        public void onPostExecute(ReturnADElement result) {
            if (isCancelled() || result == null || result.resultCode != 0 || result.adDetail == null
                    || result.adDetail.materials == null || result.adDetail.materials.isEmpty()) {
                return;
            }
            adInfo = result.adDetail.materials.get(0);
            adExtra = result.adDetail.adId;
            ImageLoader.getInstance().loadDefaultImage(adImage, adInfo.url, activity);
            ViewUtils.showView(adImage);
            adImage.startAnimation(enterAnimation);
            handler.removeMessages(113);
            if (!TextUtils.isEmpty(adInfo.duration) && TextUtils.isDigitsOnly(adInfo.duration)) {
                handler.sendEmptyMessageDelayed(113, Integer.parseInt(adInfo.duration) * 1000L);
            }
        }
    }
}
