/*
 * Shows a grid of channels from the shared ChannelCache so the user can fill or replace a slot on
 * the mosaic screen. show() loads the list and sets a fresh ChannelAdapter over it. On click, the
 * adapter reads the selected slot from the host's mosaic activity. An empty slot, meaning its view
 * has no tag, gets the chosen channel, which is also added to the cache and to the activity's
 * list. An occupied slot is swapped instead, and each click then dismisses the dialog.
 */
package app.live.mosaic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.live.model.ChannelItem;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;
import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.live.mosaic.ATVActivityMosaic;
import com.landelix.tv.view.ATVVerticalGridView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MosaicDialog {

    public static final String TAG = "j";

    public Activity activity;

    public Dialog dialog = null;

    public ATVVerticalGridView channelGrid;

    public ChannelCache channelRepository;

    public ArrayList<ChannelItem> channels;

    /**
     * Cast to MosaicListener on click to reach its mosaic activity, so the host passed in must be
     * one.
     */
    public MosaicHost host;

    public interface MosaicHost {//接口回调类
    }

    /**
     * enableCancel goes to setCancelable, so false stops the back key from closing the dialog; the
     * dismiss listener is attached once here for the dialog's lifetime.
     */
    public MosaicDialog(Activity acty, boolean enableCancel, MosaicHost host) {
        activity = acty;
        this.host = host;
        channelRepository = ChannelCache.getInstance();
        dialog = new Dialog(activity, R.style.no_title_dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_mosaic_channels, null);
        channelGrid = (ATVVerticalGridView) contentView.findViewById(R.id.live_mosaic_dialog_channels_gridView);
        dialog.setContentView(contentView);
        dialog.setCancelable(enableCancel);
        dialog.setOnDismissListener(new DismissListener(this));
    }

    /**
     * Does nothing while the dialog is already showing. A null or empty list returns before
     * dialog.show(), so no empty grid appears. Otherwise a new adapter is built each time, so the
     * grid shows the list just loaded.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            channels = channelRepository.getMissingChannels();
            if (channels == null) {
                Logger.debug(TAG, "mAllChannels is empty");
            } else {
                Logger.debug(TAG, "mAllChannels no empty: " + channels.size());
            }
            if (channels == null || channels.isEmpty()) {
                return;
            }
            ChannelAdapter adapter = new ChannelAdapter();
            channelGrid.setAdapter(adapter);
            dialog.show();
        }
    }

    private class ChannelHolder extends RecyclerView.ViewHolder {
        public ImageView poster;

        public TextView channelName;

        public TextView channelNumber;

        public ChannelHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.live_mosaic_dialog_channels_item_poster);
            channelNumber = (TextView) itemView.findViewById(R.id.live_mosaic_dialog_channels_item_channelnum);
            channelName = (TextView) itemView.findViewById(R.id.live_mosaic_dialog_channels_item_channename);
        }
    }

    public class ChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener,
            View.OnKeyListener, View.OnFocusChangeListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the row's layout params from XML are dropped;
            // onBindViewHolder sets full width and dp_91 height on every bind instead.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.live_mosaic_channels_item, null);
            return new ChannelHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ChannelHolder holder = (ChannelHolder) viewHolder;
            ChannelItem item = channels.get(i);
            holder.channelNumber.setText(item.info.channelNumber);
            holder.channelName.setText(item.info.channelName);

            ImageLoader.getInstance().loadImage(holder.poster, item.info.poster, R.mipmap.atv_default_274x168, activity);
            // The view id is the adapter position, and onClick uses it to index channels: the row
            // bound at position 2 gets id 2, and a click on it picks channels.get(2). The tag and
            // listeners are set again on each bind because rows are recycled.
            holder.itemView.setId(i);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnFocusChangeListener(this);
            holder.itemView.setOnKeyListener(this);
            int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_91);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            holder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            ChannelItem item = channels.get(id);
            // The mosaic activity supplies the currently selected slot id and that slot's view.
            MosaicListener listener = (MosaicListener) host;
            ATVActivityMosaic activity = listener.mosaic;
            int position = ATVActivityMosaic.getClickedViewId(activity);
            View itemView = ATVActivityMosaic.getViewAt(activity, position);
            // Empty slot: the channel takes the slot id as its channel number, is appended to the
            // activity's list and to the shared cache, and is then bound to the slot view.
            if (itemView.getTag() == null) {
                item.channelNumber = ATVActivityMosaic.getClickedViewId(listener.mosaic);
                ATVActivityMosaic.getChannelItems(listener.mosaic).add(item);
                ChannelCache.getInstance().addChannel(item);
                ATVActivityMosaic.bindItemView(listener.mosaic, itemView, item, ATVActivityMosaic.getClickedViewId(listener.mosaic));
                // The focus background follows the theme index; values other than 0, 1 or 2 leave
                // the background unchanged.
                if (ThemeUtils.themeIndex == 0) {
                    itemView.setBackgroundResource(com.landelix.tv.R.mipmap.atv_home_ott_live_focus);
                } else if (ThemeUtils.themeIndex == 1) {
                    itemView.setBackgroundResource(com.landelix.tv.R.mipmap.atv_home_ott_live_focus_red);
                } else if (ThemeUtils.themeIndex == 2) {
                    itemView.setBackgroundResource(com.landelix.tv.R.mipmap.atv_home_ott_live_focus_green);
                }
            } else {
                // Occupied slot: its channel is replaced through swapItem using the same slot id.
                ATVActivityMosaic.swapItem(listener.mosaic, item, ATVActivityMosaic.getClickedViewId(listener.mosaic));
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returns false so keys keep their default handling, including focus moves in the
            // grid.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focused rows get color_414141 and unfocused rows a transparent background.
            v.setBackgroundColor(ContextCompat.getColor(hasFocus ? activity : activity, hasFocus ? R.color.color_414141 : R.color.transparent));
        }
    }

}
