/*
 * Settings sub list of video info tracks, used for subtitles. clickHandler turns a row click into
 * a VideoInfo, and sendInfo posts it to the shared handler as message 12304, where MenuHandler
 * stores its languageCode.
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

public class TrackSettingsView extends BaseSettingsView {

    public ArrayList<ElementContentInfo.VideoInfo> infos;
    @SuppressLint("HandlerLeak")
    public Handler clickHandler = new TrackHandler(this);

    public TrackSettingsView(Context context, Handler handler, ReturnDefaultElement returnDefaultElement) {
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

    void selectInfo(ElementContentInfo.VideoInfo info) {
        sendInfo(info);
    }

    public final void sendInfo(ElementContentInfo.VideoInfo info) {
        Message message = new Message();
        message.obj = info;
        message.what = 12304;
        // The parent handler receives the VideoInfo in obj, and arg1 stays 0.
        handler.sendMessage(message);
    }
}
