/*
 * Settings sub list whose rows map to video info entries. A row click reaches clickHandler, which
 * looks up the entry and calls selectInfo. selectInfo forwards the entry to the shared handler as
 * message 12297, which MenuHandler treats as the audio track choice.
 */
package app.player.osd.settings;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

public class InfoSettingsView extends BaseSettingsView {

    public ArrayList<ElementContentInfo.VideoInfo> infos;
    @SuppressLint("HandlerLeak")
    public Handler clickHandler = new InfoHandler(this);

    public InfoSettingsView(Context context, Handler handler, ReturnDefaultElement returnDefaultElement) {
        super(context, handler, returnDefaultElement);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setupGrid() {
        ViewUtils.prepareView(gridView);
    }

    void selectInfo(ElementContentInfo.VideoInfo info) {
        sendInfo(info);
    }

    public final void sendInfo(ElementContentInfo.VideoInfo info) {
        Message message = new Message();
        message.obj = info;
        message.what = 12297;
        // The parent handler gets the VideoInfo itself in obj, and arg1 stays 0.
        handler.sendMessage(message);
    }
}
