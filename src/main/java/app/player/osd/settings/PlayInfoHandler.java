/*
 * Handles row clicks (code 12296) on PlayInfoSettingsView. It stores the clicked row as
 * selectedIndex, fetches that ElementPlayInfo and hands it to selectInfo, which reports it as a
 * quality choice.
 */
package app.player.osd.settings;

import android.os.Handler;
import android.os.Message;

import com.tellato.xmedia.elements.ElementPlayInfo;

public class PlayInfoHandler extends Handler {

    public final PlayInfoSettingsView owner;

    public PlayInfoHandler(PlayInfoSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // an item of the list was clicked
        if (msg.what == 12296) {
            int position = msg.arg1;
            // selectedIndex is updated before the lookup so that it tracks the adapter's marked
            // row.
            owner.selectedIndex = position;
            ElementPlayInfo info = owner.infos.get(owner.selectedIndex);
            owner.selectInfo(info);
        }
    }
}
