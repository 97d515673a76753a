/*
 * Shows the app results of a search as a horizontal grid of items from appItems, which the base
 * constructor fills for section type 1. setupGrid must run after construction; it turns the
 * container into the grid and attaches an adapter. Binding sets each item view's id to its adapter
 * position and makes this section its focus, click and key listener. onClick uses that id to find
 * the AppItem and launch its package and class, and the base onKey compares the same id with 0 and
 * itemCount - 1 to detect the grid's edges. On focus this class also shows the item's badge view,
 * on top of the base enlarge and shrink.
 */
package app.search;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.view.ATVHorizontalGridView;

import player.control.KeyListener;

import java.io.Serializable;

public class AppsSection extends SearchSection
{
    public ATVHorizontalGridView gridView;

    public AppsAdapter adapter;

    public AppsSection(Activity activity, Context context, View container, XMSearchActivity.SearchSection section, KeyListener listener)
    {
        super(activity, context, container, section, listener);
    }

    public void setupGrid()
    {
        ViewUtils.showView(container);

        // The container has to be an ATVHorizontalGridView, or this cast throws
        // ClassCastException.
        gridView = (ATVHorizontalGridView) container;

        adapter = new AppsAdapter();

        // Child views left in the container from an earlier binding are removed before the new
        // adapter is set.
        gridView.removeAllViews();

        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view)
    {
        // The view id holds the adapter position set in onBindViewHolder, so it indexes appItems
        // directly.
        AppItem item = appItems.get(view.getId());

        ViewUtils.launchActivity(this.activity, item.packageName, item.className);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        super.onFocusChange(view, hasFocus);

        // This is the same view the holder keeps as badgeView; its text is set to "" on bind, and
        // only its visibility follows focus here.
        TextView em = (TextView)view.findViewById(R.id.atv_apps_app_item_null);

        if (hasFocus)
        {
            ViewUtils.showView(em);
        }
        else
        {
            ViewUtils.hideView(em);
        }
    }

    /**
     * Plain data record for one app result; toString prints one "label:value" line per field,
     * starting with index.
     */
    public static class AppItem implements Serializable
    {
        public int index;

        public String categoryId = "";

        public String categoryName = "";

        public String appName = "";

        public String packageName = "";

        public String className = "";

        public String background = "";

        public String searchName = "";

        public Drawable icon;

        public int width = 0;

        public int height = 0;

        @Override
        public String toString()
        {
            StringBuffer ret = new StringBuffer("index:");
            ret.append(index).append("\n");
            ret.append("categoryId:").append(categoryId).append("\n");
            ret.append("categoryName:").append(categoryName).append("\n");
            ret.append("searchName:").append(searchName).append("\n");
            ret.append("appName:").append(appName).append("\n");
            ret.append("packageName:").append(packageName).append("\n");
            ret.append("className:").append(className).append("\n");
            ret.append("background:").append(background).append("\n");
            ret.append("width:").append(width).append("\n");
            ret.append("heigth:").append(height).append("\n");

            return ret.toString();
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder
    {
        public TextView badgeView;

        public TextView nameView;

        public ImageView posterView;

        public ImageView iconView;

        public AppViewHolder(View v)
        {
            super(v);

            posterView = (ImageView) v.findViewById(R.id.atv_apps_app_item_poster);
            badgeView = (TextView) v.findViewById(R.id.atv_apps_app_item_null);
            iconView = (ImageView) v.findViewById(R.id.atv_apps_app_item_icon);
            nameView = (TextView) v.findViewById(R.id.atv_apps_app_item_name);
        }
    }

    /**
     * The adapter is declared with the raw RecyclerView.Adapter type, so onBindViewHolder casts
     * the holder back to AppViewHolder.
     */
    private class AppsAdapter extends RecyclerView.Adapter
    {

        @Override
        @SuppressLint("InflateParams")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater li = LayoutInflater.from(context);

            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied; the SuppressLint annotation silences the lint warning for this.
            View view = li.inflate(R.layout.home_default_item_apps_item, null);

            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position)
        {
            AppViewHolder holder = (AppViewHolder) vholder;

            // The position indexes appItems; itemCount is appItems.size() captured in the base
            // constructor, so the two stay in step only while that list is not changed.
            AppItem item = appItems.get(position);

            ViewUtils.showView(holder.nameView);
            ViewUtils.showView(holder.iconView);

            holder.nameView.setText(item.appName);
            // The icon is used as the icon view's background; a null icon leaves it without one.
            holder.iconView.setBackground(item.icon);
            holder.posterView.setBackgroundResource(R.mipmap.atv_apps_app_bg_default);
            holder.badgeView.setText("");

            holder.itemView.setTag(holder);
            // This id is the lookup key for onClick and for the left and right edge checks in
            // onKey.
            holder.itemView.setId(position);

            holder.itemView.setOnFocusChangeListener(AppsSection.this);
            holder.itemView.setOnClickListener(AppsSection.this);
            holder.itemView.setOnKeyListener(AppsSection.this);
        }

        @Override
        public int getItemCount()
        {
            // Fixed when the section was built; a change to appItems later is not seen here.
            return itemCount;
        }

    }

}
