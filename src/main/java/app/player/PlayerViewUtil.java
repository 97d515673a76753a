/*
 * Resizes an ExoPlayer view to fit the window for a chosen display mode and tells whether a play
 * URL is a live stream. adjustAspectRatio reads the video size from the player's current format
 * and works with the window's short and long sides. It shrinks one side to match the target ratio,
 * then writes the long side as the view's width and the short side as its height. isLiveUrl checks
 * a global switch in MainApplication before looking at the URL scheme.
 */
package app.player;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.landelix.tv.MainApplication;

import app.apisetting.util.Logger;

/**
 * Sizes the player view for a display mode and checks play URLs.
 */
public class PlayerViewUtil {

    public void adjustAspectRatio (Activity activity, int display_mode, PlayerWrapper mPlayerWrapper, View surfaceView) {
        int videoWidth = 0;
        int videoHeight = 0;
        if (mPlayerWrapper == null) {
            return;
        }
        SimpleExoPlayer player = mPlayerWrapper.exoPlayer;
        // With no player or no format yet, both sizes are 0, so mode 1 leaves the view at the full
        // window.
        if (player == null || player.getVideoFormat() == null) {
            videoWidth = 0;
        } else {
            videoWidth = mPlayerWrapper.exoPlayer.getVideoFormat().width;
        }
        if (player == null || player.getVideoFormat() == null) {
            videoHeight = 0;
        } else {
            videoHeight = mPlayerWrapper.exoPlayer.getVideoFormat().height;
        }
        int viewWidth = activity.getWindow().getDecorView().getWidth();
        int viewHeight = activity.getWindow().getDecorView().getHeight();
        // Keep the shorter side in viewWidth and the longer one in viewHeight.
        if (viewWidth >= viewHeight) {
            int temp = viewWidth;
            viewWidth = viewHeight;
            viewHeight = temp;
        }
        // A window not yet laid out has a zero side, and the view is left unchanged.
        if (viewHeight * viewWidth == 0) {
            return;
        }

        // With videoHeight 0 this is NaN or Infinity, but mode 1 only uses it when both sizes are
        // positive.
        double aspectRatio = (double) videoWidth / videoHeight;
        double displayAspectRatio = (double) viewHeight / viewWidth;

        switch (display_mode) {
            case 1: // Video's own ratio.
                aspectRatio = (double) videoWidth / videoHeight;
                break;
            case 2: // 16:9.
                aspectRatio = 16.0D / 9;
                break;
            case 3: // 4:3.
                aspectRatio = 4.0D / 3;
                break;
            default: // Keep the screen size.
                break;
        }

        // Example on a 1920x1080 window: in mode 1 with a 1920x960 video, 2.0 exceeds 1.78, so
        // viewWidth becomes 1920/2.0 = 960, giving a 1920x960 view. In mode 3, 1.33 is below 1.78,
        // so viewHeight becomes 1080*1.33 = 1440, giving a 1440x1080 view.
        if ((display_mode == 1 && videoWidth > 0 && videoHeight > 0) || display_mode == 2 || display_mode == 3) {
            if (displayAspectRatio < aspectRatio) {
                viewWidth = (int) (viewHeight / aspectRatio);
            } else {
                viewHeight = (int) (viewWidth * aspectRatio);
            }
        }

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // The long side goes to width, so the result assumes a landscape layout.
        lp.width = viewHeight;
        lp.height = viewWidth;
        surfaceView.setLayoutParams(lp);

        ((PlayerView) surfaceView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    }

    public static boolean isLiveUrl(String url) {
        Logger.debug("OSDPlayerUtil", "Check playUrl:" + url);
        Logger.debug("OSDPlayerUtil", "livePlayerEnabled:" + MainApplication.livePlayerEnabled);
        // While the switch is on, every URL, even null, counts as live.
        if (MainApplication.livePlayerEnabled) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("udp://") || url.startsWith("UDP://") || url.startsWith("rtsp://") || url.startsWith("RTSP://") || url.startsWith("rtmp://") || url.startsWith("RTMP://");
    }
}
