/*
 * Keeps a reference to its EpgController while acting as EpgAdapter2's day-selection listener.
 */
package app.live.epg;

public class EpgDelegate implements EpgAdapter2.DaySelectionListener {
    public final EpgController owner;

    public EpgDelegate(EpgController owner) {
        this.owner = owner;
    }
}
