package app.settings2;

import com.landelix.tv.setting.SettingsActivityAbout;

import player.control.PlaybackEventMarker;

/**
 * The about screen's upgrade callback: UpgradeManager casts it back to reach that screen's toast
 * when no newer version is found.
 */
public class AboutListener implements PlaybackEventMarker {
    public final SettingsActivityAbout activity;

    public AboutListener(SettingsActivityAbout activity) {
        this.activity = activity;
    }
}
