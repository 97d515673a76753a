/*
 * Binds the main menu's items to a horizontal RecyclerView and handles their focus, click and key
 * events itself. Each bound item view gets its position as its view id, and the handlers use that
 * id to index the item list. On focus it swaps icons, scales the view and updates the highlight
 * background; for long menus it also updates the scroll arrows through the MenuController. A click
 * launches the item's activity, and the down key hides the menu.
 */
package ui.menu;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;

import com.landelix.tv.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter
        implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {

    /**
     * The adapter's listener must be a MenuController, because the handlers cast it to that type.
     */
    public interface MenuNavigator {
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;

        public MenuViewHolder(View parent) {
            super(parent);
            nameView = parent.findViewById(R.id.b2b_menu_name);
            iconView = parent.findViewById(R.id.b2b_menu_icon);
        }

    }

    public Activity activity;
    public int itemCount = 0;
    public ArrayList<MenuHolder.MenuItem> items;
    public MenuNavigator listener;

    @SuppressLint("UseSparseArrays")
    public MenuAdapter(Activity activity,
                       ArrayList<MenuHolder.MenuItem> items,
                       MenuNavigator listener) {
        this.activity = activity;
        // itemCount stays at the size given at construction and drives the arrow logic. The list
        // is copied, so later changes to the caller's list do not reach the adapter.
        itemCount = items.size();
        this.items = new ArrayList<MenuHolder.MenuItem>();
        this.items.addAll(items);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(View.inflate(activity, R.layout.main_b2b_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder cHolder = (MenuViewHolder) holder;
        MenuHolder.MenuItem currItem = items.get(position);
        cHolder.nameView.setText(currItem.title);
        cHolder.iconView.setBackgroundResource(currItem.normalIcon);
        cHolder.itemView.setTag(cHolder);
        // The view id doubles as the item index for onFocusChange and onClick, so items must not
        // move without rebinding.
        cHolder.itemView.setId(position);
        cHolder.itemView.setOnFocusChangeListener(this);
        cHolder.itemView.setOnKeyListener(this);
        cHolder.itemView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        MenuHolder.MenuItem item = items.get(view.getId());
        ImageView iconView = (ImageView) view.findViewById(R.id.b2b_menu_icon);

        if (hasFocus) {
            int selectedId = view.getId();
            // Arrows change only with more than 5 items, and the final if/else decides the result.
            // Focusing position 0 to 2 shows the right arrow and hides the left; position 3 or
            // later does the opposite. With 8 items, position 2 shows only the right arrow and
            // position 7 only the left.
            if (itemCount > 5 && listener != null) {
                if (selectedId == 0) {
                    ((MenuController) listener).setLeftArrowVisible(false);
                }
                if (selectedId == itemCount - 1) {
                    ((MenuController) listener).setRightArrowVisible(false);
                }
                if (selectedId >= 3) {
                    ((MenuController) listener).setLeftArrowVisible(true);
                    ((MenuController) listener).setRightArrowVisible(false);
                } else {
                    ((MenuController) listener).setRightArrowVisible(true);
                    ((MenuController) listener).setLeftArrowVisible(false);
                }
            }

            ((MenuController) listener).holder.highlightView.setBackgroundResource(item.highlightBackground);
            // The focused item gets its focus icon and is enlarged; losing focus restores the
            // normal icon and shrinks it.
            iconView.setBackgroundResource(item.focusIcon);

            AnimationHelper.enlarge(view);

        } else {

            iconView.setBackgroundResource(item.normalIcon);

            AnimationHelper.shrink(view);

        }

    }

    @Override
    public void onClick(View v) {
        MenuHolder.MenuItem clickItem = items.get(v.getId());
        // Nothing happens when the item's package is not installed.
        if (ViewUtils.isAppInstalled((Context)activity, clickItem.packageName)) {
            ViewUtils.launchActivity(activity, clickItem.packageName, clickItem.className);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key-up events are never consumed; only key-down events are acted on.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Consuming up keeps the default focus move from leaving the menu upward.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // 向下键隐藏菜单
            if (listener != null) {
                ((MenuController) listener).holder.hide();
            }
            // Down is consumed even without a listener, so it never moves focus out of the menu.
            return true;
        }
        // Left, right, center and all other keys go to the default handling.
        return false;
    }
}
