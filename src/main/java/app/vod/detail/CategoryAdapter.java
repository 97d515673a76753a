/*
 * Shows a category's content items as a RecyclerView grid that is layoutType columns wide. It
 * binds posters and titles and hooks every item view back to the adapter for focus, click and key
 * handling. Items are copied in at construction and appended a page at a time by addPage, which
 * recounts the rows with updatePageCount so the focus links set at bind time stay correct. Item
 * view ids are set to adapter positions, and every listener uses that id as its index into items.
 * A down key near the loaded end posts a next-page request to the handler set through setHandler.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;
import player.control.ItemActionListener;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    public Activity activity;

    public ArrayList<ElementContentInfo> items;

    public String categoryId;

    /**
     * Number of the last page passed to addPage. onKey asks for page + 1.
     */
    public int page = 0;

    /**
     * Total item count for the category. Once items.size() reaches it, onKey stops requesting
     * pages.
     */
    public int totalCount;

    /**
     * Number of grid rows, each layoutType items wide. The last row may be partial.
     */
    public int pageCount;

    public int itemCount = 0;

    /**
     * Columns per row, and also the layout switch: 4 selects the horizontal item layout and
     * poster, and any other value selects the vertical ones. It must be nonzero, because
     * updatePageCount divides by it.
     */
    public int layoutType;

    public Handler handler;

    public ItemActionListener focusListener;

    public CategoryAdapter(Activity activity, ArrayList<ElementContentInfo> items, int layoutType, String categoryId, int totalCount) {
        this.activity = activity;
        this.items = new ArrayList<>();
        copyItems(items);
        this.categoryId = categoryId;
        this.totalCount = totalCount;
        this.layoutType = layoutType;
        this.updatePageCount();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setFocusListener(ItemActionListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Appends a new ElementContentInfo for each source entry and carries over only the fields set
     * below. The adapter's list and entries are therefore separate objects from the caller's.
     */
    public final void copyItems(ArrayList<ElementContentInfo> source) {
        ElementContentInfo content;
        for (ElementContentInfo item : source) {
            content = new ElementContentInfo();
            content.name = item.name;
            content.poster = item.poster;
            content.vPoster = item.vPoster;
            content.hPosterTV = item.hPosterTV;
            content.vPosterTV = item.vPosterTV;

            content.contentId = item.contentId;
            content.templateModel=item.templateModel;
            this.items.add(content);
        }
    }

    /**
     * Divides the item count by layoutType and rounds up. For example, 10 items with layoutType 4
     * give 2 full rows plus a remainder of 2, so pageCount is 3.
     */
    public final void updatePageCount() {
        this.itemCount = items.size();
        pageCount = itemCount / layoutType;
        if (itemCount % layoutType > 0)
            pageCount++;
    }

    /**
     * page is stored before the copy so that the next down key asks for the page after this one.
     * The insert notification covers exactly the appended range.
     */
    public void addPage(int page, ArrayList<ElementContentInfo> data) {
        int start = items.size();
        this.page = page;
        copyItems(data);
        updatePageCount();
        int end = items.size();
        notifyItemRangeInserted(start, end - start);
        // Items within one row of the old end may point down at the old last item; they are bound
        // again.
        int nearEnd = Math.max(0, start - layoutType);
        notifyItemRangeChanged(nearEnd, start - nearEnd);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (layoutType == 4)
            holder = new CategoryHolder(View.inflate(activity, R.layout.vod_category_content_horizontal_item, null));
        else
            holder = new CategoryHolder(View.inflate(activity, R.layout.vod_category_content_vertical_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder _holder = (CategoryHolder) holder;
        _holder.title.setText(items.get(position).name);
        String imgUrl;
        // Horizontal cards use the TV horizontal poster and fall back to the generic poster.
        // Vertical cards try vPosterTV, then vPoster, then poster, and use a different
        // placeholder.
        if (layoutType == 4){
            ElementContentInfo data=items.get(position);
            if(!TextUtils.isEmpty(data.hPosterTV)){
                imgUrl=data.hPosterTV;
            }else{
                imgUrl=data.poster;
            }
            ImageLoader.getInstance().loadImage(_holder.poster, imgUrl, R.mipmap.atv_default_420x236, activity);
        }else {
            ElementContentInfo data=items.get(position);
            if(!TextUtils.isEmpty(data.vPosterTV)){
                imgUrl=data.vPosterTV;
            }else if(!TextUtils.isEmpty(data.vPoster)) {
                imgUrl = data.vPoster;
            }else {
                imgUrl=data.poster;
            }
            ImageLoader.getInstance().loadImage(_holder.poster, imgUrl, R.mipmap.atv_default_274x365, activity);
        }
        // The tag lets the shared listeners find the holder. The id, equal to the position, is how
        // onClick, onFocusChange and onKey find the item.
        _holder.itemView.setTag(_holder);
        _holder.itemView.setId(position);
        _holder.itemView.setOnFocusChangeListener(this);
        _holder.itemView.setOnClickListener(this);
        _holder.itemView.setOnKeyListener(this);
        // In the first row, the item names itself as its up target, so Up keeps focus inside the
        // grid.
        if (position < layoutType) {
            _holder.itemView.setNextFocusUpId(_holder.itemView.getId());
        } else {
            _holder.itemView.setNextFocusUpId(View.NO_ID);
        }
        // An item that has no item below it, and is not in the last row, sends Down to the view
        // with id itemCount - 1. With 10 items and layoutType 4, position 6 gets 9 (6 + 4 >= 10,
        // row 2 of 3). Position 5 gets no target (9 < 10), and position 8 gets none because it is
        // in the last row.
        if ((position + layoutType >= itemCount) && (position / layoutType + 1 != pageCount)) {
            _holder.itemView.setNextFocusDownId(itemCount - 1);
        } else {
            _holder.itemView.setNextFocusDownId(View.NO_ID);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Opens the detail screen for the item at the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        ElementContentInfo item = items.get(view.getId());
        ViewUtils.openDetail(activity,item.contentId,item.name);

    }

    /**
     * Gaining focus starts a marquee on the title, enlarges the card and reports onItemClick to
     * focusListener. Losing focus restores end ellipsis, shrinks the card and reports
     * onItemLongClick.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CategoryHolder holder = (CategoryHolder) view.getTag();
        if (hasFocus) {
            holder.title.setSingleLine(true);
            holder.title.setSelected(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            AnimationHelper.enlarge(view);
            if (focusListener != null){
                focusListener.onItemClick(items.get(view.getId()), view.getId(), view);
            }
        } else {
            holder.title.setSingleLine(true);
            holder.title.setSelected(false);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            AnimationHelper.shrink(view);
            if (focusListener != null){
                focusListener.onItemLongClick(items.get(view.getId()), view.getId(), view);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled. The method always returns false, so default focus
        // navigation still moves the focus.
        if (event.getAction() == KeyEvent.ACTION_UP)
            return false;
        int id = view.getId();
        // Moving down within the paging range asks the handler to load the next page
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            int size = items.size();
            Message msg;
            if (layoutType == 4) {
                // A request is sent only when the focused id lies in a window tied to the next
                // page and fewer than totalCount items are loaded. With page 0, the window is ids
                // 30 to 32 for layoutType 4 and 30 to 34 otherwise. Both branches also need size <
                // id + 60; for example, 36 items with id 31 pass (36 < 91).
                if (id < (page + 1) * 30 || id > (page + 1) * 32 || size >= totalCount)
                    return false;
                if(size < id+60) {
                    msg = new Message();
                }else{
                    return false;
                }
            } else {
                if (id < (page + 1) * 30 || id > (page + 1) * 34 || size >= totalCount)
                    return false;
                if(size < id+60){
                    msg=new Message();
                }else{
                    return false;
                }
            }
            // Message 3 carries the next page number and the category id. handler must already
            // have been set through setHandler.
            msg.what = 3;
            msg.arg1 = page + 1;
            msg.obj = categoryId;
            handler.sendMessage(msg);
        }
        return false;
    }

    /**
     * Holds the poster image and title of one card. The tag on itemView points back to this
     * holder.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;

        public CategoryHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.category_item_poster);
            title = view.findViewById(R.id.category_item_name);
        }
    }
}
