/*
 * Central dispatcher for the settings menu. Message 12296 swaps the category menu for the chosen
 * sub list. Codes 12289, 12297, 12290 and 12304 record the picked scale, audio track, quality or
 * subtitle on SettingsOsd. Sub views post their results here, so each choice updates menu state
 * first and then goes out through SettingsOsd.sendMessage with 500L as its last argument.
 */
package app.player.osd.settings;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

import app.player.osd.DeviceInfo;

public class MenuHandler extends Handler {

    public final SettingsOsd menu;

    public MenuHandler(SettingsOsd menu) {
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseSettingsView view = null;
        Object object = null;
        // These defaults are kept for the final send: position stays -1 unless a scale is picked,
        // and object stays null for a scale pick.
        int position = -1;
        int type = -1;
        switch (msg.what) {
            // a settings category was chosen: show its sub list
            case 12296:
                // Here obj holds the category's display label, which is compared below with
                // localized strings, so it must come from the same resources.
                String name = (String) msg.obj;
                ViewUtils.hideView(menu.menuView);
                ViewUtils.showView(menu.controllerView);
                menu.controllerView.removeAllViews();

                // Any label other than definitions, scale or audio falls through to the subtitle
                // list.
                if (name.equals(menu.context.getString(R.string.player_definitions))) {
                    view = menu.subSettings.get("definitions");
                    menu.titleView.setText(menu.context.getString(R.string.player_definitions));
                } else if (name.equals(menu.context.getString(R.string.player_screen_scale))) {
                    view = menu.subSettings.get("scale");
                    menu.titleView.setText(menu.context.getString(R.string.player_screen_scale));
                } else if (name.equals(menu.context.getString(R.string.player_audio))) {
                    view = menu.subSettings.get("audio");
                    menu.titleView.setText(menu.context.getString(R.string.player_audio));
                } else {
                    view = menu.subSettings.get("subtitle");
                    menu.titleView.setText(menu.context.getString(R.string.player_subtitles));
                }

                // With no sub list registered, the controller view stays cleared and the title
                // already set, with nothing added.
                if (view == null) {
                    return;
                }
                menu.controllerView.addView(view.getView());
                // setupGrid runs only after the view is attached to the controller.
                view.setupGrid();
                return;
            // screen scale chosen
            case 12289:
                // For a scale pick, obj is a boxed Integer index that goes out as position, not as
                // object; for example, the 16:9 label gives index 2 from scaleToIndex, stored as
                // scaleMode 2.
                position = (Integer) msg.obj;
                menu.scaleMode = position;
                type = 12289;
                break;
            // audio track chosen
            case 12297:
                ElementContentInfo.VideoInfo info = (ElementContentInfo.VideoInfo) msg.obj;
                object = info;
                menu.audioTrackName = info.description;
                type = 12297;
                break;
            // quality chosen
            case 12290:
                ElementPlayInfo info2 = (ElementPlayInfo) msg.obj;
                object = info2;
                menu.defaultQuality = info2.qualityName;
                // The quality name is also copied into the static DeviceInfo field, so it is
                // visible outside this menu.
                DeviceInfo.qualityName = menu.defaultQuality;
                type = 12290;
                break;
            // subtitle chosen
            case 12304:
                ElementContentInfo.VideoInfo track = (ElementContentInfo.VideoInfo) msg.obj;
                object = track;
                menu.subtitleLanguageCode = track.languageCode;
                type = 12304;
                break;
            // Unknown codes return before anything is sent.
            default:
                return;
        }

        // Only the four choice cases reach this point, and type repeats the incoming code.
        SettingsOsd.sendMessage(menu, type, position, object, 500L);
    }
}
