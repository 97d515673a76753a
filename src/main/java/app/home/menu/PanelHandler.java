/*
 * Handler of one ContentPanel: a delayed what 4097 message starts a new recommendation fetch, and
 * all other messages are ignored.
 */
package app.home.menu;

import android.os.Handler;
import android.os.Message;

/**
 * 内容面板定时刷新推荐节目
 */
public class PanelHandler extends Handler {
    public final ContentPanel panel;

    public PanelHandler(ContentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097: {
                ContentPanel.reloadRecommend(panel);
                break;
            }
        }
    }
}
