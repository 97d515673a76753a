/*
 * Adapter for the list of search result rows. Each row inflates search_layout, which holds a
 * movies, an apps and a channel container. Binding chooses one of them by section.type (0, 1 or
 * 2), hides the other two and builds the matching SearchSection on the chosen container. It then
 * sets that section's position and lastIndex so its key handling knows whether it is the first or
 * last row, and records it in holders under that position. The row title is always shown, the
 * poster view is hidden only on the first row, and the end view is shown only on the last row.
 */
package app.search;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.search.XMSearchActivity;

import player.control.KeyListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchAdapter extends RecyclerView.Adapter
{
    public Context context;
    public Activity activity;
    public ArrayList<XMSearchActivity.SearchSection> sections;
    public KeyListener listener;

    /**
     * The size of sections is read once in the constructor; rows added to or removed from the list
     * later are not counted.
     */
    public int sectionCount = 0;

    /**
     * Maps a row position to the SearchSection last built for it; a rebind of the same position
     * replaces the entry.
     */
    public HashMap<Integer, SearchSection> holders;

    class SearchViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public View posterView;
        public View moviesView;
        public View appsView;
        public View channelView;
        public View endView;

        public SearchViewHolder(View v)
        {
            super(v);

            posterView = v.findViewById(R.id.search_item_image_1);
            titleView = (TextView) v.findViewById(R.id.search_item_title);

            endView = v.findViewById(R.id.search_item_end);
            moviesView = v.findViewById(R.id.search_item_movies);
            appsView = v.findViewById(R.id.search_item_apps);
            channelView = v.findViewById(R.id.search_item_channel);
        }
    }

    @SuppressLint("UseSparseArrays")
    public SearchAdapter(Activity mActivity, Context mContext, ArrayList<XMSearchActivity.SearchSection> sections, KeyListener listener)
    {
        this.activity = mActivity;
        this.context = mContext;
        this.sections = sections;

        sectionCount = this.sections.size();

        this.holders = new HashMap<Integer, SearchSection>();

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SearchViewHolder holder = new SearchViewHolder(View.inflate(this.context, R.layout.search_layout, null));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position)
    {
        SearchViewHolder holder = (SearchViewHolder)vholder;

        XMSearchActivity.SearchSection section = sections.get(position);

        String title = section.title;

        holder.titleView.setText(title);

        // The first row hides its poster view and every other row shows it.
        if (position == 0)
        {
            ViewUtils.hideView(holder.posterView);
        }
        else
        {
            ViewUtils.showView(holder.posterView);
        }

        ViewUtils.showView(holder.titleView);

        SearchSection searchSection = null;

        // A new section object and grid adapter are built on every bind, including when a row is
        // bound again after scrolling. For a type other than 0, 1 or 2 nothing is built and no
        // container's visibility is changed.
        if (section.type == 0)
        {
            ViewUtils.hideView(holder.appsView);
            ViewUtils.hideView(holder.channelView);
            SearchMoviesGrid movies = new SearchMoviesGrid(this.activity, this.context, holder.moviesView, section, listener);
            searchSection = movies;
            movies.setupGrid();
        }
        else if (section.type == 1)
        {
            ViewUtils.hideView(holder.moviesView);
            ViewUtils.hideView(holder.channelView);
            AppsSection apps = new AppsSection(this.activity, this.context, holder.appsView, section, listener);
            searchSection = apps;
            apps.setupGrid();
        }
        else if (section.type == 2)
        {
            ViewUtils.hideView(holder.moviesView);
            ViewUtils.hideView(holder.appsView);
            ChannelSection channel = new ChannelSection(this.activity, this.context, holder.channelView, section, listener);
            searchSection = channel;
            channel.setupGrid();
        }

        if (searchSection != null)
        {
            // With three sections lastIndex is 2, so DOWN pressed in row 2 shakes the item and UP
            // in row 0 goes to the key listener.
            int lastIndex = sectionCount - 1;
            searchSection.position = position;
            searchSection.lastIndex = lastIndex;

            holders.put(position, searchSection);
        }

        // Only the row at sectionCount - 1 shows the end view.
        if (position == sectionCount - 1)
        {
            ViewUtils.showView(holder.endView);
        }
        else
        {
            ViewUtils.hideView(holder.endView);
        }
    }

    @Override
    public int getItemCount()
    {
        return sectionCount;
    }

}
