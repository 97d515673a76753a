package app.settings2;

import com.landelix.tv.R;
import com.landelix.tv.setting.SettingsActivitySolleTix;

import app.settings.SettingsStore;
import app.solletix.SolleTixDialog;

/**
 * The PIN dialog that guards turning the parental lock off: only the right PIN selects Off and
 * stores the lock as off; a wrong one shows the error toast and changes nothing.
 */
public class SolleTixListener implements SolleTixDialog.SolleTixCallback {
    public final SettingsActivitySolleTix activity;

    public SolleTixListener(SettingsActivitySolleTix activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordWrong() {
        SettingsActivitySolleTix.getErrorToast(activity).show(
                SettingsActivitySolleTix.getAppContext(activity).getString(R.string.lock_setting_psw_error));
    }

    @Override
    public void onPasswordCorrect(int pendingResult) {
        activity.items.get(SettingsActivitySolleTix.getSelectedIndex(activity)).selected = false;
        SettingsActivitySolleTix.setSelectedIndex(activity, 1);
        activity.items.get(1).selected = true;
        SettingsStore.getInstance().setSolleTixStatus(false);
        SettingsActivitySolleTix.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
    }
}
