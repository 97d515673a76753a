/*
 * Turns a row click from SettingsAdapter (code 12296, row index in arg1) into a track choice on
 * the owning TrackSettingsView.
 */
package app.player.osd.settings;

import android.os.Handler;
import android.os.Message;

import com.tellato.xmedia.elements.ElementContentInfo;

public class TrackHandler extends Handler {

    public final TrackSettingsView owner;

    public TrackHandler(TrackSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // an item of the list was clicked
        if (msg.what == 12296) {
            int position = msg.arg1;
            // The lookup assumes the adapter rows follow the order of infos.
            ElementContentInfo.VideoInfo info = owner.infos.get(position);
            owner.selectInfo(info);
        }
    }
}
