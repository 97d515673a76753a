/*
 * Handler of the home activity. What 4096 brings focus back to the menu grid and schedules a reset
 * of the selected content panel. What 4097 switches the background shadow and loads a background
 * image from the URL carried in the message.
 */
package app.home.menu;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.landelix.tv.R;
import com.landelix.tv.vod.home.VodHomeActivity;

import common.view.util.ViewUtils;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;

public class VodHomeHandler extends Handler {
    public final VodHomeActivity activity;

    public VodHomeHandler(VodHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4096: {
                // The menu counts as active again once focus returns to it; HomeMenuListener
                // clears this flag.
                if (!activity.isActive) {
                    activity.isActive = true;
                }

                HomeMenuController menuGridView = activity.menuGridView;
                //重置焦点
                menuGridView.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                ViewUtils.requestFocus(menuGridView.gridView);
                ContentController contentController = activity.contentController;
                AbstractMenuPanel panel = contentController.panels.get(contentController.selectedIndex);
                if (panel != null) {
                    ContentPanel contentPanel = (ContentPanel) panel;
                    Logger.debug("Dev","resetGridview=>");
                    // Posted with a 50 ms delay on the panel's handler, so the grid reset runs
                    // after this message has been handled.
                    contentPanel.handler.postDelayed(new PanelResetTask(contentPanel),50);
                }

                break;
            }
            case 4097: {
                // obj must be a String. An empty URL selects the plain background and any other
                // URL the shadowed one, before the image is loaded into bgImage.
                String imageUrl = (String) msg.obj;
                if (imageUrl.isEmpty()) {
                    activity.bgShadowImage.setBackgroundResource(R.mipmap.home_bg);
                } else {
                    activity.bgShadowImage.setBackgroundResource(R.mipmap.home_bg_shadow);
                }
                ImageLoader.getInstance().loadDefaultImage(activity.bgImage, imageUrl, activity.hostActivity);
                break;
            }
        }
    }

}
