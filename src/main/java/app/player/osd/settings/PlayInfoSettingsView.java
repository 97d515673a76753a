/*
 * Settings sub list of ElementPlayInfo entries, used for quality choices. Clicks come in through
 * clickHandler, and sendInfo posts the chosen entry to the shared handler as message 12290, where
 * MenuHandler records its qualityName.
 */
package app.player.osd.settings;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

public class PlayInfoSettingsView extends BaseSettingsView {

    /**
     * Row index of the last click; it starts at 0 and is set only by PlayInfoHandler.
     */
    public int selectedIndex = 0;
    public ArrayList<ElementPlayInfo> infos;
    @SuppressLint("HandlerLeak")
    public Handler clickHandler = new PlayInfoHandler(this);

    public PlayInfoSettingsView(Context context, Handler handler, ReturnDefaultElement returnDefaultElement) {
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

    void selectInfo(ElementPlayInfo info) {
        sendInfo(info);
    }

    public final void sendInfo(ElementPlayInfo info) {
        Message message = new Message();
        message.obj = info;
        message.what = 12290;
        // The parent handler receives the ElementPlayInfo in obj.
        handler.sendMessage(message);
    }
}
