/*
 * Shared focus listener for category rows. It turns the row's view id back into its category,
 * forwards the change to the adapter's listener, and paints the focused row's background, clearing
 * it again on focus loss.
 */
package app.live.model;

import android.view.View;

import com.landelix.tv.R;

import androidx.core.content.ContextCompat;

public class CategoryFocusListener implements View.OnFocusChangeListener {

    public final CategoryAdapter adapter;

    public CategoryFocusListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view id is the adapter position set in onBindViewHolder, so it indexes
        // channelCategories directly.
        ChannelRepository.ChannelCategory category = adapter.channelCategories.get(view.getId());
        if (adapter.listener != null) {
            ((CategoryFocusHandler) adapter.listener).onCategoryFocused(category, hasFocus);
        }
        if (hasFocus) {
            view.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.color_2e2f32));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.transparent));
        }
    }
}
