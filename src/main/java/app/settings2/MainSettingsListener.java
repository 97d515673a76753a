package app.settings2;

import com.landelix.tv.setting.SettingsActivityMain;

import player.control.PlaybackControlListener;

/**
 * The confirm dialog of the settings menu: Sure runs the action its actionIndex names, 0 clean
 * cache and 1 reset; Cancel and dismissing do nothing more than close the dialog.
 */
public class MainSettingsListener implements PlaybackControlListener {
    public final SettingsActivityMain activity;

    public MainSettingsListener(SettingsActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRetry() {
        int actionIndex = SettingsActivityMain.getActionIndex(activity);
        if (actionIndex == 0) {
            SettingsActivityMain.runCleanCache(activity);
        } else if (actionIndex == 1) {
            SettingsActivityMain.runResetApp(activity);
        }
    }

    @Override
    public void onDismiss() {
    }
}
