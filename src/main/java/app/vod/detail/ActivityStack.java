/*
 * Keeps one lazily created shared instance that holds a list of activities. finishAll calls finish
 * on each listed activity, then empties the list.
 */
package app.vod.detail;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    public ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
