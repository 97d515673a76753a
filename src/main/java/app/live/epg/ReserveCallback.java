/*
 * Reloads the EPG for the controller's current date and day offset after a reservation request
 * succeeds, reaching the controller through the click handler's owner.
 */
package app.live.epg;

public class ReserveCallback implements ReserveDialog.OnReserveListener {
    public final ReserveClickHandler owner;

    public ReserveCallback(ReserveClickHandler owner) {
        this.owner = owner;
    }

    public void refresh() {
        this.owner.owner.loadEpg(this.owner.owner.currentDate, this.owner.owner.dayOffset);
    }
}
