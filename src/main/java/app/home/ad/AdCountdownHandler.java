/*
 * Runs a BootController's boot-screen timers through message codes. 4097 ticks the countdown once
 * a second, 4098 advances the image pager, and 4100 marks the ad video as finished. The boot is
 * finished only after both the countdown has ended and the video is not playing, and only while
 * bootStarted and finishRequested are set.
 */
package app.home.ad;

import android.os.Handler;
import android.os.Message;

import common.view.util.ViewUtils;

public class AdCountdownHandler extends Handler {
    public final BootController owner;

    public AdCountdownHandler(BootController _owner) {
        owner = _owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // The value is read before the decrement. A start of 3 shows "3", "2" and "1" on
                // three ticks one second apart, then hides the text on the fourth tick, leaving
                // bootDuration at -1.
                int i = owner.bootDuration;
                owner.bootDuration = i - 1;
                if (i <= 0) {
                    // Once the countdown ends, pending pager advances are dropped so the images
                    // stop rotating.
                    owner.handler.removeMessages(4098);
                    ViewUtils.hideView(owner.countdownText);
                    if (owner.bootStarted && owner.finishRequested && (!owner.videoPlaying || owner.videoFinished)) {
                        owner.finishBoot(true);
                        return;
                    }
                    return;
                }
                owner.countdownText.setText(String.valueOf(i));
                ViewUtils.showView(owner.countdownText);
                owner.handler.sendEmptyMessageDelayed(4097, 1000);
                return;
            case 4098:
                // Advances only while the countdown runs and there are at least two images; the
                // pre-increment moves pageIndex to the next page before it is used.
                if (owner.bootDuration > 0 && owner.pagerAdapter != null && owner.pagerAdapter.count > 1) {
                    owner.bootViewPager.setCurrentItem(++owner.pageIndex, true);
                    return;
                }
                return;
            case 4100:
                owner.videoPlaying = false;
                owner.videoFinished = true;
                if (owner.bootDuration <= 0) {
                    ViewUtils.hideView(owner.countdownText);
                    if (owner.bootStarted && owner.finishRequested) {
                        owner.finishBoot(true);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
