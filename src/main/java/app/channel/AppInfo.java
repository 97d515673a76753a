/*
 * Holds a launchable app entry built from a resolved activity, and a sortable record that orders
 * apps by weight, highest first, then by category label. AppEntry turns a ResolveInfo into a
 * main-activity intent plus banner, icon and title loaded through the PackageManager. SortableApp
 * identifies apps by package name for equality and hashing.
 */
package app.channel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class AppInfo {
    /**
     * Starts as an empty AppEntry in the no-argument constructor; the other constructor stores
     * whatever entry it is given, including null.
     */
    public AppEntry appInfo;

    public AppInfo() {
        new SortableApp();
        appInfo = new AppEntry();
    }

    public AppInfo(AppEntry appInfo) {
        this.appInfo = appInfo;
        new SortableApp();
    }

    public static class AppEntry {
        public Drawable banner;
        public Drawable icon;
        public Intent intent;
        public ResolveInfo resolveInfo;
        public CharSequence title = "";

        public AppEntry() {
        }

        public AppEntry(Context context, ResolveInfo resolveInfo, long lastUpdateTime) {
            this.resolveInfo = resolveInfo;
            // The intent targets the exact activity by package and class name from the resolved
            // info; FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity context.
            this.intent = Intent.makeMainActivity(
                    new ComponentName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name));
            this.intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = context.getPackageManager();
            this.banner = resolveInfo.activityInfo.loadBanner(pm);
            this.icon = resolveInfo.loadIcon(pm);
            this.title = resolveInfo.loadLabel(pm);
        }
    }

    public static class SortableApp implements Comparable {
        public CharSequence category = "";
        public String packageName;
        public double weight;
        public CharSequence weightLabel;

        public SortableApp() {
        }

        public CharSequence getLabel() {
            return this.category;
        }

        @Override
        public int compareTo(Object other) {
            SortableApp otherApp = (SortableApp) other;
            // deltaWeight is other minus this, so with this.weight 5 and other 2 it is -3 and -1
            // puts this first, giving descending weight; equal weights fall back to alphabetical
            // category label.
            double deltaWeight = otherApp.weight - this.weight;
            if (Math.abs(deltaWeight) == 0.0d) {
                return getLabel().toString().compareTo(otherApp.getLabel().toString());
            }
            if (deltaWeight > 0.0d) {
                return 1;
            }
            return -1;
        }

        @Override
        public boolean equals(Object other) {
            return (other instanceof SortableApp) && TextUtils.equals(this.packageName, ((SortableApp) other).packageName);
        }

        @Override
        public int hashCode() {
            // packageName must be set before hashing, since this dereferences it.
            return this.packageName.hashCode();
        }

        @Override
        public String toString() {
            return this.packageName + " -- " + this.category + " -- " + this.weightLabel + " -- " + this.weight;
        }
    }
}
