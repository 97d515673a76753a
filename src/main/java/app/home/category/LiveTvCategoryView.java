/*
 * Shows live TV channels as a poster grid on the home screen and starts playback of the clicked
 * channel. Each bound item's view id is its adapter position, which onClick uses to index the
 * inherited channelList and the adapter uses for down-focus targets. When viewTag is 0, up presses
 * under the rules in onKey post 4097 to the shared handler so focus returns to the category bar.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import common.view.util.ViewUtils;

public class LiveTvCategoryView extends AbstractPage {
    public ATVHorizontalGridView gridView;
    public ChannelAdapter adapter;

    public LiveTvCategoryView(Activity activity, View rootView, Handler handler, CategoryData data) {
        super(activity, rootView, handler, data);
    }

    @Override
    public void bindView() {
        ViewUtils.showView(rootView);
        gridView = (ATVHorizontalGridView) rootView;
        // E.g. 11 channels give one row and 12 or more give two; no count gives more than two.
        int maxShow = 12;
        int row = 1;
        if (channelList.size() >= maxShow) {
            row++;
        }
        gridView.setNumRows(row);
        adapter = new ChannelAdapter();
        gridView.removeAllViews();
        gridView.setAdapter(adapter);
    }

    @Override
    public void requestFocus() {
        gridView.scrollToPosition(0);
        ViewUtils.requestFocus(gridView.getLayoutManager().findViewByPosition(0));
    }

    @Override
    public void onClick(View view) {
        // The view id is the adapter position set in onBindViewHolder.
        ElementChannelInfo channelInfo = channelList.get(view.getId());

        ViewUtils.playChannel(activity, -1, channelInfo.channelId, channelInfo.channelName, channelInfo.scheduleId, null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            AnimationHelper.enlarge(v);
        } else {
            AnimationHelper.shrink(v);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (viewTag == 0) {
                int maxShow = 12;
                // With one row every item hands up-focus to the bar; with two rows only even ids
                // do, and odd ids return false so the grid moves focus itself.
                if (channelList.size() < maxShow || v.getId() % 2 == 0) {
                    // move focus back to the category bar
                    handler.sendEmptyMessage(4097);

                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    public class ChannelAdapter extends RecyclerView.Adapter {
        public int columnCount = 6;
        /**
         * Field initializers run in order, so the count is a snapshot of channelList when the
         * adapter is built and getItemCount keeps returning it.
         */
        public int channelCount = channelList.size();
        public int rowCount = channelCount / columnCount;

        public ChannelAdapter() {
            // rowCount rounds up: 14 channels give 2 full rows of 6 plus 1 for the remainder, so
            // 3.
            if (channelCount % columnCount > 0) {
                rowCount++;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
            ChannelViewHolder holder = (ChannelViewHolder) itemHolder;
            final ElementChannelInfo channel = channelList.get(position);

            ImageLoader.getInstance().loadImage(holder.getPoster(holder), channel.poster, R.mipmap.atv_default_275x160, activity);

            // Reset first because holders are recycled and may carry a target from an earlier
            // position.
            holder.itemView.setNextFocusDownId(View.NO_ID);
            // An item with nothing 6 positions below, outside the last row, sends down-focus to id
            // channelCount - 1; e.g. with 14 channels positions 8 to 11 point at 13, while 12 and
            // 13 keep none.
            if (position + columnCount >= channelCount && position / columnCount + 1 != rowCount) {
                holder.itemView.setNextFocusDownId(channelCount - 1);
            }

            holder.itemView.setOnFocusChangeListener(LiveTvCategoryView.this);
            holder.itemView.setOnClickListener(LiveTvCategoryView.this);
            holder.itemView.setOnKeyListener(LiveTvCategoryView.this);
            holder.itemView.setTag(holder);
            holder.itemView.setId(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = View.inflate(activity, R.layout.home_category_livetv_item, null);
            return new ChannelViewHolder(layout);
        }

        @Override
        public int getItemCount() {
            return channelCount;
        }

        class ChannelViewHolder extends RecyclerView.ViewHolder {
            public ImageView poster;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                poster = (ImageView) itemView.findViewById(R.id.atv_ottlive_item_poster);
            }

            private ImageView getPoster(ChannelViewHolder holder) {
                return holder.poster;
            }
        }

    }


}
