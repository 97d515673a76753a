/*
 * Shows the live-channel results of a search as a horizontal grid. The constructor copies the
 * section's channels into a list of its own and sets itemCount from it, and setupGrid attaches an
 * adapter to the container cast as the grid. Each bound item loads the channel logo through
 * ImageLoader, sizes the icon by display class and shows the channel name. Its view id is set to
 * the position, which onClick uses to start playback of that channel and the base onKey uses for
 * the edges.
 */
package app.search;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.live.model.ChannelItem;
import com.landelix.tv.R;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import player.control.KeyListener;

import java.util.ArrayList;

public class ChannelSection extends SearchSection
{
    public ArrayList<ChannelItem> channels;

    /**
     * Returns the list as a raw ArrayList, so onBindViewHolder casts each element back to
     * ChannelItem.
     */
    public static ArrayList getChannels(ChannelSection section)
    {
        return section.channels;
    }

    public ATVHorizontalGridView gridView;

    public ChannelAdapter adapter;

    public ChannelSection(Activity activity, Context context, View container, XMSearchActivity.SearchSection section, KeyListener listener)
    {
        super(activity, context, container, section, listener);

        // The new list holds the same ChannelItem references as section.channels, and clear() on a
        // list that was just created changes nothing.
        channels = new ArrayList<ChannelItem>();

        channels.clear();

        channels.addAll(section.channels);

        // The base constructor only sets itemCount for types 0 and 1, so for channels it is set
        // here from the copied list.
        itemCount = channels.size();
    }

    public void setupGrid()
    {
        ViewUtils.showView(container);

        gridView = (ATVHorizontalGridView) container;

        this.adapter = new ChannelAdapter();

        gridView.removeAllViews();

        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view)
    {
        // The view id is the position given in onBindViewHolder, so it indexes the copied channels
        // list.
        ChannelItem item = channels.get(view.getId());

        ElementChannelInfo channelInfo = item.info;

        // Channel id, name and schedule id come from the item's ElementChannelInfo; the -1 and
        // null are passed as they stand.
        ViewUtils.playChannel(activity, -1, channelInfo.channelId, channelInfo.channelName, channelInfo.scheduleId, null);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Only the base enlarge and shrink happen on focus; unlike the app grid there is no badge
        // to toggle.
        super.onFocusChange(view, hasFocus);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        public ImageView posterView;

        public ImageView iconView;

        public ChannelViewHolder(View v)
        {
            super(v);

            posterView = (ImageView) v.findViewById(R.id.atv_apps_app_item_poster);
            iconView = (ImageView) v.findViewById(R.id.atv_apps_app_item_icon);
            nameView = (TextView) v.findViewById(R.id.atv_apps_app_item_name);
        }
    }

    private class ChannelAdapter extends RecyclerView.Adapter
    {

        @Override
        @SuppressLint("InflateParams")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater li = LayoutInflater.from(context);

            View view = li.inflate(R.layout.search_channel_item, null);

            return new ChannelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position)
        {
            ChannelViewHolder holder = (ChannelViewHolder) vholder;

            ChannelItem item = (ChannelItem) getChannels(ChannelSection.this).get(position);

            // ImageView max sizes are in pixels: 60 on a full-HD display and 40 otherwise.
            if (DisplayUtil.isFullHd())
            {
                holder.iconView.setMaxHeight(60);
                holder.iconView.setMaxWidth(60);
            }
            else
            {
                holder.iconView.setMaxHeight(40);
                holder.iconView.setMaxWidth(40);
            }

            String url = item.info.logo;

            // The logo URL from the channel info is loaded into the icon view each time the item
            // is bound.
            ImageLoader.getInstance().loadDefaultImage(holder.iconView, url, context);

            ViewUtils.showView(holder.iconView);

            holder.nameView.setText(item.info.channelName);
            holder.posterView.setBackgroundResource(R.mipmap.atv_search_channel_bg);

            holder.itemView.setTag(holder);
            // Makes the position available as the view id for onClick and the edge checks in
            // onKey.
            holder.itemView.setId(position);

            holder.itemView.setOnFocusChangeListener(ChannelSection.this);
            holder.itemView.setOnClickListener(ChannelSection.this);
            holder.itemView.setOnKeyListener(ChannelSection.this);
        }

        @Override
        public int getItemCount()
        {
            // Taken from the copied list in the constructor, so it matches what getChannels
            // returns.
            return itemCount;
        }

    }
}
