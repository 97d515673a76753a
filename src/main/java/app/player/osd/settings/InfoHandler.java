/*
 * Turns a row click reported by SettingsAdapter (code 12296, row index in arg1) into a video info
 * choice on the owning InfoSettingsView.
 */
package app.player.osd.settings;

import android.os.Handler;
import android.os.Message;

import com.tellato.xmedia.elements.ElementContentInfo;

public class InfoHandler extends Handler {

    public final InfoSettingsView owner;

    public InfoHandler(InfoSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // an item of the list was clicked
        if (msg.what == 12296) {
            int position = msg.arg1;
            // The lookup assumes the adapter rows are in the same order as infos.
            ElementContentInfo.VideoInfo info = owner.infos.get(position);
            owner.selectInfo(info);
        }
    }
}
