/*
 * Feeds a RecyclerView grid of ElementRecordInfo records, each cell showing a name, a poster and
 * the formatted play progress. Binding sets each cell's view id to its position. onClick uses that
 * id to open the record's detail page, and onFocusChange uses it to notify itemFocusListener.
 * Focus changes also scale the cell and switch the name between marquee and end ellipsis, while
 * binding sets up and down focus targets from the counts fixed in the constructor.
 */
package app.home2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementRecordInfo;

import java.util.ArrayList;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;
import player.control.ItemActionListener;
import common.view.util.ViewUtils;

public class PlayHistoryAdapter extends RecyclerView.Adapter
        implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    public Activity activity;
    public ArrayList<ElementRecordInfo> items;

    /**
     * rowCount and itemCount are computed once in the constructor, so focus targets don't follow
     * later changes to items.
     */
    public int rowCount;
    public int itemCount = 0;
    public int spanCount;

    /**
     * Receives onItemClick when a cell gains focus and onItemLongClick when it loses focus; may be
     * null.
     */
    public ItemActionListener itemFocusListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PlayHistoryViewHolder holder = (PlayHistoryViewHolder) viewHolder;
        ElementRecordInfo item = items.get(position);

        holder.nameView.setText(item.name);

        // The poster falls back from vPosterTV to posterTvVerpic to poster, taking the first
        // non-empty one.
        String poster = item.vPosterTV;
        if (TextUtils.isEmpty(poster)) {
            poster = item.posterTvVerpic;
            if (TextUtils.isEmpty(poster)) {
                poster = item.poster;
            }
        }

        ImageLoader.getInstance().loadImage(
            holder.posterView, poster, R.mipmap.atv_default_274x365, activity);

        // A missing progress, or one containing a dot, counts as 0; any other text goes to
        // Integer.valueOf.
        int played = TextUtils.isEmpty(item.playProgress) || item.playProgress.contains(".") ? 0 : Integer.valueOf(item.playProgress);
        String timeText = ViewUtils.formatDuration(played);

        // drop a zero hour part
        if (timeText.subSequence(0, 3).equals("00:")) {
            // The check needs at least three characters of text. "00:05:30" becomes "05:30", while
            // "01:05:30" stays whole.
            timeText = timeText.substring(3);
        }

        holder.timeView.setText(timeText);

        holder.itemView.setTag(holder);
        // The id equal to the position is how click, focus and down-navigation code find the
        // record.
        holder.itemView.setId(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(this);
        holder.itemView.setNextFocusUpId(View.NO_ID);
        holder.itemView.setNextFocusDownId(View.NO_ID);

        // the first row keeps focus when moving up
        if (position < spanCount) {
            holder.itemView.setNextFocusUpId(holder.itemView.getId());
        }

        // items with no item below them move down to the last item
        if ((position + spanCount >= itemCount)
                && (position / spanCount + 1 != rowCount)) {
            // With 10 items and 4 columns, position 6 has nothing below it (6+4 >= 10) and sits in
            // row 2 of 3, so down goes to id 9. Position 9 is in the last row and keeps the
            // default.
            holder.itemView.setNextFocusDownId(itemCount - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = View.inflate(activity, R.layout.me_playhistory_item, null);
        PlayHistoryViewHolder viewHolder = new PlayHistoryViewHolder(rootView);

        return viewHolder;
    }

    public PlayHistoryAdapter(Activity activity, ArrayList<ElementRecordInfo> items, int columns) {

        // items must be non-null and columns non-zero, since size() and the division below run
        // here.
        this.activity = activity;
        this.items = items;

        this.itemCount = this.items.size();
        this.spanCount = columns;

        this.rowCount = this.itemCount / this.spanCount;
        // A partial last row counts as a row: 10 items in 4 columns give 10/4 = 2 plus 1 for the
        // remainder 2, so rowCount is 3.
        this.rowCount = this.itemCount % this.spanCount > 0 ? this.rowCount + 1 : this.rowCount;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, unlike itemCount, which was fixed at construction.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        ElementRecordInfo item = items.get(v.getId());
        ViewUtils.openDetail(activity, item.contentId, item.name);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        PlayHistoryViewHolder holder = (PlayHistoryViewHolder) v.getTag();

        if (hasFocus) {

            // Marquee scrolling needs single-line, selected text; losing focus clears selection
            // and ellipsizes the end instead.
            holder.nameView.setSingleLine(true);
            holder.nameView.setSelected(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            AnimationHelper.enlarge(v);
            if (itemFocusListener != null) {
                itemFocusListener.onItemClick(items.get(v.getId()), v.getId(), v);
            }
        } else {

            holder.nameView.setSingleLine(true);
            holder.nameView.setSelected(false);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);

            AnimationHelper.shrink(v);
            if (itemFocusListener != null) {
                itemFocusListener.onItemLongClick(items.get(v.getId()), v.getId(), v);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
        }
        // Always returns false, so every key event goes on to the view's default handling.
        return false;
    }

    /**
     * Holds the poster, name and progress views, looked up once for each inflated cell.
     */
    class PlayHistoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterView;
        public TextView nameView;
        public TextView timeView;

        public PlayHistoryViewHolder(View viewItem) {
            super(viewItem);
            posterView = (ImageView) viewItem.findViewById(R.id.playhistory_item_poster);
            nameView = (TextView) viewItem.findViewById(R.id.playhistory_item_name);
            timeView = (TextView) viewItem.findViewById(R.id.playhistory_item_time);
        }
    }
}
