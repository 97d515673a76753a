package app.apisetting.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Names map to activities. activityMap stays null until the first addActivity.
 */
public class ActivityStack {
    public static ActivityStack instance;
    public ArrayList<Activity> activities;
    public HashMap<String, Activity> activityMap;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Throws if called before any addActivity, because the map is still null. Entries are
     * removed once their activities are finished.
     */
    public void finishAll() {
        for (Map.Entry<String, Activity> entry : this.activityMap.entrySet()) {
            Activity ac = entry.getValue();
            if (ac != null) {
                ac.finish();
            }
        }
        this.activityMap.clear();
    }

    public void addActivity(String name, Activity ac) {
        if (this.activityMap == null) {
            this.activityMap = new HashMap<>();
        }
        // The first activity registered under a name wins. Later ones with the same name are
        // ignored until finishAll.
        if (!this.activityMap.containsKey(name)) {
            this.activityMap.put(name, ac);
        }
    }
}
