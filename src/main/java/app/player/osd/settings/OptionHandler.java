/*
 * Maps a row click (code 12296) on ScaleSettingsView to a scale index: the row's label is read
 * from options, converted by scaleToIndex and sent on through selectIndex.
 */
package app.player.osd.settings;

import android.os.Handler;
import android.os.Message;

public class OptionHandler extends Handler {
    public final ScaleSettingsView owner;

    public OptionHandler(ScaleSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // an item of the list was clicked
        if (msg.what == 12296) {
            int position = msg.arg1;
            owner.selectedIndex = position;
            String option = owner.options.get(owner.selectedIndex);
            // The index sent comes from the label, not the row number, so row order in options may
            // differ from scale indexes; an unknown label yields 0.
            int index = ScaleSettingsView.scaleToIndex(owner.context, option);
            owner.selectIndex(index);
        }
    }
}
