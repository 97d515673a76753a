/*
 * Shows one row per channel category title in a RecyclerView. Each bound row gets its adapter
 * position as its view id, so the single shared focus listener and key listener can find the row's
 * category and tell the first and last rows apart. Focus changes go on to the CategoryListener,
 * and key presses limit D-pad movement inside the column. channelCategories must be assigned
 * before the RecyclerView asks for the item count.
 */
package app.live.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One focus listener and one key listener serve every row; they read this adapter's fields
     * when an event arrives, not when they are created.
     */
    public View.OnFocusChangeListener focusListener = new CategoryFocusListener(this);
    public View.OnKeyListener keyListener = new CategoryKeyListener(this);
    /**
     * getItemCount dereferences this list, so ChannelPanel assigns it right after constructing the
     * adapter and before attaching it.
     */
    public ArrayList<ChannelRepository.ChannelCategory> channelCategories;
    public CategoryListener listener;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setFocusable(true);
            nameText = (TextView) itemView.findViewById(R.id.live_category_item_name);
        }
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return channelCategories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder holder1 = (CategoryViewHolder) holder;
        ChannelRepository.ChannelCategory category = channelCategories.get(position);
        holder1.nameText.setText(category.title);
        // The position becomes the view id, and CategoryFocusListener and CategoryKeyListener both
        // rely on it. Rebinding a recycled view overwrites the id with the new position.
        holder1.itemView.setId(position);
        holder1.itemView.setOnFocusChangeListener(focusListener);
        holder1.itemView.setOnKeyListener(keyListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.live_category_item, null);
        return new CategoryViewHolder(itemView);
    }

    /**
     * CategoryFocusListener casts it to CategoryFocusHandler to deliver focus events.
     */
    public interface CategoryListener {
        void onCategoryFocused(ChannelRepository.ChannelCategory category, boolean hasFocus);
    }
}
