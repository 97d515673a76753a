/*
 * Adapts a list of ChannelData to a RecyclerView, one row per channel, each inflated from the
 * recommend-channel layout with no parent view. Binding hands the holder's view, the channel and
 * its index to a RecommendChannelRow, which fills the row, so the adapter itself only inflates,
 * counts and passes data on.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ChannelData;
import app.channel.ProgramRow;
import com.landelix.tv.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    public Activity activity;
    public Handler handler;
    /**
     * Held by reference from the constructor, not copied, so the item count and every bind read
     * this list directly; changes to it show only after a notify call.
     */
    public List<ChannelData> channels;

    public ChannelAdapter(Activity activity, Handler handler, List<ChannelData> channels) {
        this.activity = activity;
        this.handler = handler;
        this.channels = channels;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(View.inflate(activity, R.layout.home_category_recommend_channel_layout, null));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ArrayList<ProgramRow> programs = null;
        if (channels != null && channels.size() > 0) {
            ChannelData channel = channels.get(position);
            if (channel != null)
                programs = channel.programs;
        }
        // A new RecommendChannelRow is built on every bind, including rebinds of a recycled view. It
        // receives the holder view, the channel and the position, and nothing here keeps a
        // reference to it.
        new RecommendChannelRow(holder.itemView,
        activity, handler, channels.get(position), position);

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ChannelViewHolder(View view) {
            super(view);
        }

    }
}
