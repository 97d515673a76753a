/*
 * Settings sub list of screen scale labels. A row click goes through clickHandler, and
 * scaleToIndex turns the label into a scale index. sendIndex posts that index to the shared
 * handler as message 12289, where MenuHandler stores it as scaleMode.
 */
package app.player.osd.settings;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

public class ScaleSettingsView extends BaseSettingsView {

    /**
     * Display labels for the rows; OptionHandler reads them by clicked position.
     */
    public ArrayList<String> options;
    public int selectedIndex = 0;
    @SuppressLint("HandlerLeak")
    public Handler clickHandler = new OptionHandler(this);

    public ScaleSettingsView(Context context, Handler handler, ReturnDefaultElement returnDefaultElement) {
        super(context, handler, returnDefaultElement);
    }

    @Override
    public void setupGrid() {
        ViewUtils.prepareView(gridView);
    }

    @Override
    public View getView() {
        return view;
    }

    void selectIndex(int index) {
        sendIndex(index);
    }

    public final void sendIndex(int index) {
        Message message = new Message();
        // The int is autoboxed into an Integer, which MenuHandler casts obj back to.
        message.obj = index;
        message.what = 12289;
        handler.sendMessage(message);
    }

    /**
     * Compares the label with four localized strings: full gives 0, best gives 1, 16:9 gives 2 and
     * 4:3 gives 3. For example, the 4:3 string returns 3.
     */
    public static int scaleToIndex(Context context, String scale) {
        if (scale.equals(context.getString(R.string.osd_setting_scale_full))) {
            return 0;
        } else if (scale.equals(context.getString(R.string.osd_setting_scale_169))) {
            return 2;
        } else if (scale.equals(context.getString(R.string.osd_setting_scale_43))) {
            return 3;
        } else if (scale.equals(context.getString(R.string.osd_setting_scale_best))) {
            return 1;
        } else {
            // Any label not matched above falls back to 0, the same index as full.
            return 0;
        }
    }
}
