package app.home.category;

import app.apisetting.dialog.ApiSettingsDefaults;

public class RecordRefreshRunnable
        implements Runnable {

    public final RecordCategory owner;

    public RecordRefreshRunnable(RecordCategory instance) {
        owner = instance;
    }

    public void run() {
        // Reloads only if no adapter exists yet, no records are held, or the records-changed flag is set.
        if (RecordCategory.getAdapter(owner) == null || RecordCategory.getRecords(owner).isEmpty()
                || ApiSettingsDefaults.recordsChanged) {
            RecordCategory.reloadFavorites(owner);
        }
    }
}
