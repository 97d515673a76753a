package app.live.more;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.apisetting.util.DisplayUtil;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementMaterialsInfo;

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
}
