/*
 * Opens a ReserveDialog for the tapped schedule using the controller's activity and current
 * channel, and passes a ReserveCallback that reloads the EPG once the dialog's request succeeds.
 * EpgAdapter casts its listener to this class to reach owner.
 */
package app.live.epg;

import com.tellato.xmedia.elements.live.ElementScheduleInfo;

public class ReserveClickHandler implements EpgAdapter.OnItemActionListener {
    public final EpgController owner;

    public ReserveClickHandler(EpgController owner) {
        this.owner = owner;
    }

    public void showReserveDialog(ElementScheduleInfo epgData) {
        ReserveDialog dialog = new ReserveDialog(owner.activity, epgData,
                owner.currentChannel, new ReserveCallback(this));
        dialog.show();
    }
}
