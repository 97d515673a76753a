/*
 * Drives the home screen's category row: binds each Category to an icon cell, swaps focus, normal
 * and selected icons as focus moves, and reports focus, clicks and D-pad keys to the owner through
 * the Handler given at construction. The last position acts as an add entry: clicking it fills a
 * RecommendDialog with one candidate per channel key, marks those already recommended, and shows
 * the dialog. Each bound view carries its adapter position as its id, which the focus, click and
 * key listeners read back. The scrolling flag is set by a D-pad down press and read when a view
 * loses focus.
 */
package app.home.category;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContract;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import common.view.util.ViewUtils;
import app.channel.ChannelData;
import app.channel.ChannelHelper;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter implements
        View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    /**
     * Wraps this adapter in a CategoryCallback that is handed to the RecommendDialog, so the
     * dialog's dismiss listener can reach back to this adapter.
     */
    public RecommendDialog.Callback callback;
    public Activity activity;
    public ArrayList<Category> categories;
    public ArrayList<Category> recommended;
    /**
     * Mirrors categories.size(). getItemCount returns it, and the click and key handlers treat
     * categoryCount - 1 as the add entry, so it must be reset whenever categories changes.
     */
    public int categoryCount;
    public Handler handler;
    public RecommendDialog recommendDialog;

    /**
     * Set by a D-pad down press in onKey and cleared on the next focus gain. While it is true, a
     * view losing focus shows its selected icon instead of its normal one.
     */
    public boolean scrolling = false;

    /**
     * Read through getSink by the dismiss listener, which skips saving a new selection when it is
     * null.
     */
    public ActionSink sink;

    public interface ActionSink {

    }

    /**
     * One entry of the row or of the recommend dialog; it is Serializable because a list of them
     * is cached inside a CategoryList. normalIcon, selectedIcon and focusIcon are drawable
     * resource ids. For recommendable entries, enabled false marks the app as chosen:
     * onBindViewHolder shows such an item and hides one whose enabled is true.
     */
    public static class Category implements Serializable {
        public String label;
        public String packageName;
        public String type;
        public int normalIcon;
        public int selectedIcon;
        public int focusIcon;

        public boolean recommendable;
        public boolean enabled;

        @Override
        public String toString() {
            return super.toString();
        }

    }

    /**
     * Serializable wrapper that the dismiss listener stores in the cache under the key
     * app_recommend.
     */
    public static class CategoryList implements Serializable {
        public ArrayList<Category> items;

        @Override
        public String toString() {
            return super.toString();
        }

    }

    public CategoryAdapter(Activity activity, ArrayList<Category> categories,
                           Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.categories = new ArrayList<Category>();
        this.recommended = new ArrayList<Category>();
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not alter the row; the Category objects themselves are shared.
        this.categories.addAll(categories);
        this.categoryCount = this.categories.size();

        callback = new CategoryCallback(this);
    }

    /**
     * A null list is ignored and leaves the current items in place. Otherwise the items and
     * categoryCount are replaced together and every row is rebound.
     */
    public void setCategories(ArrayList<Category> categories) {
        if (categories == null) {
            return;
        }

        this.categories.clear();
        this.categories.addAll(categories);
        this.categoryCount = this.categories.size();
        notifyDataSetChanged();
    }

    /**
     * The recommended entries are read only when onClick builds the add dialog, so no redraw is
     * requested here. A null list is ignored.
     */
    public void setRecommended(ArrayList<Category> recommends) {
        if (recommends == null) {
            return;
        }

        recommended.clear();
        recommended.addAll(recommends);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryHolder(View.inflate(activity,
                R.layout.home_category_item, null));
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView recommendIcon;
        public ImageView recommendBg;

        public CategoryHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.category_icon);
            recommendIcon = (ImageView) view
                    .findViewById(R.id.category_recommend_icon);
            recommendBg = (ImageView) view
                    .findViewById(R.id.category_recommend_bg);
        }
    }

    @Override
    public int getItemCount() {
        return categoryCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        CategoryHolder holder = (CategoryHolder) v;
        // A recycled holder may still show recommend views from an earlier recommendable item, so
        // both views are hidden before this category decides what to show.
        ViewUtils.hideView(holder.recommendIcon);
        ViewUtils.hideView(holder.recommendBg);

        Category category = categories.get(i);

        if (!category.recommendable) {
            ViewUtils.showView(holder.itemView);
            holder.icon.setBackgroundResource(category.normalIcon);
        } else {
            if (category.enabled)
                ViewUtils.hideView(holder.itemView);
            else
                ViewUtils.showView(holder.itemView);
            ViewUtils.showView(holder.recommendIcon);
            ViewUtils.showView(holder.recommendBg);

            // The logo comes from the first channel returned for the package; with no channels,
            // the app icon is used instead.
            List<ChannelData> channels = ChannelHelper.getInstance()
                    .getProgramsFor(category.packageName);

            // Prefer the channel logo, fall back to the app icon
            if (channels != null && !channels.isEmpty()) {
                try {
                    long channelId = channels.get(0).channel.getId();
                    Bitmap bm = null;

                    {
                        // Try-with-resources closes the stream. A missing logo throws
                        // FileNotFoundException, which is logged and leaves bm null, so the app
                        // icon is used below.
                        try (final InputStream is = activity
                                    .getContentResolver()
                                    .openInputStream(
                                            TvContract
                                                    .buildChannelLogoUri(channelId))) {
                            bm = BitmapFactory.decodeStream(is);
                        } catch (FileNotFoundException e) {
                            Log.i("ChannelLogoUtils",
                                    "Channel logo for channel (ID:"
                                            + channelId + ") not found.", e);
                        }
                    }

                    if (bm != null)
                        holder.recommendIcon.setImageBitmap(bm);
                    else {
                        Drawable icon = ViewUtils.loadAppIcon(activity,
                                category.packageName);
                        if (icon != null)
                            holder.recommendIcon.setImageDrawable(icon);
                    }
                } catch (Exception exception) {
                    // Any other failure, such as reading the channel id or decoding the logo, also
                    // falls back to the app icon.
                    Drawable icon = ViewUtils.loadAppIcon(activity,
                            category.packageName);
                    if (icon != null)
                        holder.recommendIcon.setImageDrawable(icon);
                }
            } else {
                Drawable icon = ViewUtils.loadAppIcon(activity,
                        category.packageName);
                if (icon != null)
                    holder.recommendIcon.setImageDrawable(icon);
            }

            holder.icon.setBackgroundResource(category.selectedIcon);
        }

        // The view id holds the adapter position; onFocusChange, onClick and onKey read it back
        // with getId to find the Category.
        holder.itemView.setTag(holder);
        holder.itemView.setId(i);

        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int position = v.getId();

        // An id at or beyond the current size is ignored instead of throwing
        // IndexOutOfBoundsException from categories.get.
        if (position >= categories.size()) {
            return;
        }

        Category category = categories.get(v.getId());

        ImageView icon = (ImageView) v.findViewById(R.id.category_icon);
        ImageView recommendBg = (ImageView) v
                .findViewById(R.id.category_recommend_bg);

        if (hasFocus) {
            // A focus gain ends any D-pad down scroll, so the next focus loss uses the normal
            // icons again unless down is pressed first.
            scrolling = false;
            icon.setBackgroundResource(category.focusIcon);

            Message message = new Message();
            message.what = 4096;
            message.arg1 = position;
            handler.sendMessage(message);

            if (category.recommendable)
                ViewUtils.hideView(recommendBg);
        } else {
            // After a D-pad down press, the item keeps its selected icon and returns before the
            // recommend background is shown again. For example, a recommendable item that loses
            // focus by scrolling keeps recommendBg hidden.
            if (scrolling) {
                icon.setBackgroundResource(category.selectedIcon);
                return;
            }

            if (!category.recommendable) {
                icon.setBackgroundResource(category.normalIcon);
            } else {
                icon.setBackgroundResource(category.selectedIcon);
                ViewUtils.showView(recommendBg);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        int position = v.getId();
        Category category = categories.get(position);

        // The last position is the add entry: it rebuilds the dialog's candidate list and then
        // opens the dialog. The dialog is created once and reused on later clicks.
        if (position == categoryCount -  1) {
            if (recommendDialog == null)
                recommendDialog = new RecommendDialog(activity, callback);

            /* 刷新待选列表的数据 */
            RecommendDialog dialog = recommendDialog;

            ArrayList<Category> recommendedApps = recommended;

            dialog.allApps.clear();
            List<String> channelKeys = ChannelHelper
                    .getInstance().getChannelKeys();

            // Builds one fresh candidate per channel key; every candidate starts recommendable
            // with enabled true, meaning not chosen. If the package is not installed, the lookup
            // throws, the trace is printed and label stays null.
            for (String key : channelKeys) {
                Category entry = new Category();
                String name = null;
                PackageManager packageManager = dialog.activity
                        .getPackageManager();
                try {
                    name = packageManager.getApplicationLabel(
                            packageManager.getApplicationInfo(key,
                                    PackageManager.GET_META_DATA))
                            .toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                entry.label = name;
                entry.focusIcon = R.mipmap.home_recommend_focus;
                entry.normalIcon = R.mipmap.home_recommend_normal;
                entry.selectedIcon = R.mipmap.home_recommend_selected;
                entry.packageName = key;
                entry.recommendable = true;
                entry.enabled = true;
                entry.type = "";
                dialog.allApps.add(entry);
            }

            dialog.selectedApps.clear();

            // selectedApps gets the recommended entries themselves, not their allApps copies,
            // whose enabled is false. The dismiss listener compares their package names.
            if (recommendedApps != null && recommendedApps.size() > 0) {
                // Each candidate whose package matches a recommended entry copies its enabled
                // state, so previously chosen apps open already marked. Example: recommended holds
                // package P with enabled false, so the P candidate becomes enabled false and the
                // recommended P entry is added to selectedApps.
                for (Category recommendedApp : recommendedApps) {
                    for (Category app : dialog.allApps) {
                        if (app.packageName.equals(recommendedApp.packageName)) {
                            app.enabled = recommendedApp.enabled;
                            // selected
                            if (recommendedApp.enabled == false)
                                dialog.selectedApps.add(recommendedApp);
                        }
                    }
                }
            }

            // The first open builds a RecommendAdapter, which filters allApps to launchable apps,
            // and attaches it on the UI thread. Later opens re-filter the same allApps into the
            // existing adapter through RefreshAdapterTask.
            if (dialog.adapter == null) {
                dialog.adapter = new RecommendAdapter(dialog.activity,
                        dialog.allApps);
                dialog.activity.runOnUiThread(new SetAdapterTask(
                        dialog));
            } else {
                dialog.activity.runOnUiThread(new RefreshAdapterTask(
                        dialog));
            }

            /* 显示对话框并刷新recyclerview */
            Dialog d = dialog.dialog;
            // The setup is skipped while the dialog is already showing. Otherwise the content gets
            // the home_add_out animation and the grid is prepared before the dialog is shown.
            if (d == null || !d.isShowing()) {
                dialog.contentLayout.setAnimation(AnimationUtils
                        .loadAnimation(dialog.activity,
                                R.anim.home_add_out));
                ViewUtils
                        .prepareView(dialog.controller);
                dialog.dialog.show();
            }
        } else {
            // Other items are forwarded only when their type is non-null and not apps, vod or
            // livetv, and only when they are recommendable with a non-empty package name.
            if (category != null
                    && (category.type != null
                            && (!category.type.equals("apps")
                                    && !category.type.equals("vod") && !category.type
                                        .equals("livetv")))) {
                if (category.recommendable
                        && !category.packageName.equals("")) {
                    // Removing any pending 4099 message first leaves at most one queued, carrying
                    // the package of the latest click.
                    handler.removeMessages(4099);
                    Message message = new Message();
                    message.what = 4099;
                    message.obj = category.packageName;
                    handler.sendMessage(message);

                }
            }
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();

        // Key-up events are never consumed, so only key-down presses are acted on.
        if (action == KeyEvent.ACTION_UP)
            return false;

        int position = v.getId();

        // Returning true consumes the key so the default focus search does not move focus. Up and
        // down are always consumed, left only at the first item and right only at the add entry,
        // so focus cannot leave either end of the row.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            handler.sendEmptyMessage(1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (position == categoryCount -  1)
                return true;

            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (position == 0)
                return true;

            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // scrolling is set before the handler is told, so the focus loss that follows shows
            // the selected icon in onFocusChange.
            scrolling = true;
            handler.sendEmptyMessage(4098);
            return true;
        }
        return false;
    }

    /**
     * Static accessor used by the dismiss listener; it returns null until sink is assigned.
     */
    public static ActionSink getSink(CategoryAdapter adapter) {
        return adapter.sink;
    }
}
