/*
 * Lists the recommend dialog's candidate apps, keeping only packages that have a Leanback launcher
 * activity other than this app's own. Each row shows the app's label and banner, plus a toggle
 * icon that reflects enabled. count mirrors apps.size() and must be reset together with it, as
 * RefreshAdapterTask does.
 */
package app.home.category;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;

import common.view.util.ViewUtils;
import app.channel.AppInfo;
import app.home.category.CategoryAdapter.Category;
import app.apisetting.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    public static final String logTag = "a";
    public Context context;
    public ArrayList<Category> apps;
    public int count;

    public RecommendAdapter(Context context, ArrayList<Category> apps) {
        this.context = context;
        this.apps = new ArrayList<Category>();
        // filterInstalled keeps the caller's Category objects rather than copies, so a toggle made
        // here changes the dialog's allApps entries that the dismiss listener reads.
        this.apps.addAll(filterInstalled(apps));
        count = this.apps.size();

        Logger.debug(logTag, "size:" + count);
    }

    /**
     * Queries every activity that declares ACTION_MAIN with CATEGORY_LEANBACK_LAUNCHER and returns
     * an AppInfo built from the first one whose package equals packageName, or null when none
     * does. Activities of this launcher's own package are never matched, so asking for it returns
     * null.
     */
    public static AppInfo findLeanbackLauncher(final Context context,
                                               final String packageName) {
        final PackageManager pm = context.getPackageManager();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);

        final List<ResolveInfo> leanbackActivities = pm.queryIntentActivities(
                mainIntent, 0x0);

        for (ResolveInfo activity : leanbackActivities) {
            ApplicationInfo temp = activity.activityInfo.applicationInfo;

            // Skip this launcher itself
            if (temp.packageName.equals(MainApplication.appContext
                    .getPackageName())) {
                continue;
            }
            if (temp.packageName.equals(packageName)) {
                return new AppInfo(new AppInfo.AppEntry(context, activity, 0L));
            }

        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        AppViewHolder holder = (AppViewHolder) v;
        Category category = apps.get(i);
        Logger.debug(logTag, "onBindViewHolder name:" + category.label);

        // For example, a candidate that was already recommended arrives with enabled false and
        // shows the open icon, while an unchosen one shows the close icon.
        if (category.enabled)
            holder.closeButton
                    .setBackgroundResource(R.mipmap.atv_channel_close);
        else
            holder.closeButton.setBackgroundResource(R.mipmap.atv_channel_open);

        holder.title.setText(category.label);

        // Each bind repeats the launcher query; the row icon is the banner field of the returned
        // AppInfo.
        AppInfo appInfo = findLeanbackLauncher(context, category.packageName);
        ViewUtils.showView(holder.itemView);
        holder.icon.setBackground(appInfo.appInfo.banner);

        holder.itemView.setTag(holder);
        // The position is stored as the view id and read back by onClick and onKey.
        holder.itemView.setId(i);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(this);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(View.inflate(context,
                R.layout.home_category_add_recommend_item, null));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Returns a new list of the same Category objects whose package findLeanbackLauncher resolves,
     * in their original order. An empty input gives an empty list.
     */
    public final ArrayList<Category> filterInstalled(
            ArrayList<Category> categories) {
        ArrayList<Category> ret = new ArrayList<Category>();

        for (Category category : categories) {
            AppInfo info = findLeanbackLauncher(context, category.packageName);
            if (info != null)
                ret.add(category);
        }

        return ret;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView closeButton;
        public TextView title;

        public AppViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.app_icon);
            closeButton = (ImageView) view.findViewById(R.id.app_close);
            title = (TextView) view.findViewById(R.id.app_title);

        }

    }

    @Override
    public void onClick(View v) {
        int position = v.getId();
        Category app = apps.get(position);

        // Flipping enabled changes the shared Category in allApps, and the dismiss listener later
        // treats enabled false as chosen. Only this row is rebound.
        app.enabled = !app.enabled;
        notifyItemChanged(position);

    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.color_202124));
        } else {
            v.setBackground(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();

        if (action == KeyEvent.ACTION_UP)
            return false;

        // Up on the first row and left on any row are consumed so focus stays in the list; other
        // keys return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            int selected = v.getId();
            if (selected == 0)
                return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }

        return false;
    }
}
