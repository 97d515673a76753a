/*
 * Shows notice messages in a one-column grid next to a category column that holds a single "all"
 * entry. onCreate shows a loading spinner and starts a background fetch. The result is copied into
 * the activity's messages list and bound with a MessageAdapter, or an empty layout is shown if
 * nothing comes back. Key handling blocks focus from moving into the category column while a
 * message is focused, except on DPAD_LEFT, which sends focus back to the first category.
 */
package com.landelix.tv.message;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel2.MessageAdapter;
import app.channel2.CategoryFocusListener;
import app.channel2.ActivityKeyListener;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementSMSInfo;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.requester.XMediaSMSImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class XMMessageActivity extends BaseActivity {
    public Context appContext;
    public Activity activity;
    public LinearLayout loadLayout;
    public ProgressBar loadImage;
    public View messageLayout;

    public ATVVerticalGridView categoryGrid;
    /**
     * Reads the outer categories list directly, so items must be added before the adapter is bound
     * or notified.
     */
    public CategoryAdapter categoryAdapter;

    public ATVVerticalGridView contentGrid;
    public MessageAdapter contentAdapter;

    public View contentEmptyLayout;
    /**
     * onKeyDown sets this to false when focus jumps back to the categories.
     */
    public boolean categoryFocused = false;

    public ArrayList<CategoryItem> categories;
    public ArrayList<ElementSMSInfo> messages;

    public LoadMessagesTask loadTask;

    public View.OnFocusChangeListener focusListener = new CategoryFocusListener(this);
    public View.OnKeyListener keyListener = new ActivityKeyListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.messages_activity);
        appContext = getApplicationContext();
        activity = this;
        loadLayout = (LinearLayout) findViewById(R.id.atv_msg_load_layout);
        loadImage = (ProgressBar) findViewById(R.id.atv_msg_load_image);
        messageLayout = findViewById(R.id.atv_msg_layout);

        categories = new ArrayList<>();
        // The first category has an empty id and the "all" label, and it is the only category ever
        // added.
        categories.add(new CategoryItem("", appContext.getString(R.string.msg_all)));
        categoryGrid = (ATVVerticalGridView) findViewById(R.id.atv_msg_category_gridview);
        categoryAdapter = new CategoryAdapter();
        categoryGrid.setAdapter(categoryAdapter);
        ViewUtils.requestFocus(categoryGrid.getLayoutManager().findViewByPosition(0));
        contentGrid = (ATVVerticalGridView) findViewById(R.id.atv_msg_content_gridview);
        contentGrid.setNumColumns(1);
        contentEmptyLayout = findViewById(R.id.atv_msg_content_empty_layout);

        ViewUtils.showView(loadLayout);
        ViewUtils.showView(loadImage);

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) loadTask.cancel(true);
        loadTask = new LoadMessagesTask();
        // The task runs on a new cached thread pool, so it doesn't queue behind AsyncTask's
        // default serial executor.
        loadTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * Holds only the title shown in a category cell; the title defaults to an empty string.
     */
    private static class CategoryItem {
        public String title = "";

        public CategoryItem(String id, String title) {
            this.title = title;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) return false;
        View contentFocus = contentGrid.findFocus();
        // Whenever a message has focus, category descendants are blocked, so default navigation
        // can't move into the category column.
        if (contentFocus != null) {
            categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // DPAD_LEFT from a message re-enables the category column, selects row 0 and focuses it,
        // then consumes the key.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && contentFocus != null) {
            categoryFocused = false;
            categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            categoryGrid.setSelectedPosition(0);
            ViewUtils.requestFocus(categoryGrid.getLayoutManager().findViewByPosition(0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            CategoryItem item = categories.get(position);
            holder.titleView.setText(item.title);
            // Each category view takes its adapter position as its view id, and all of them share
            // the activity's focus and key listeners.
            holder.itemView.setId(position);
            holder.itemView.setOnFocusChangeListener(focusListener);
            holder.itemView.setOnKeyListener(keyListener);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root layout parameters from the item XML are not
            // applied.
            return new CategoryViewHolder(View.inflate(appContext, R.layout.messages_category_item, null));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                itemView.setFocusable(true);
                titleView = (TextView) itemView.findViewById(R.id.atv_msg_category_name);
            }
        }
    }

    private class LoadMessagesTask extends AsyncTask<Void, Void, ReturnSMSElement> {

        @Override
        public ReturnSMSElement doInBackground(Void... params) {
            // Returns early if the task was cancelled before it started, which skips the network
            // call.
            if (isCancelled()) return null;
            XMediaSMSImp messageImp = new XMediaSMSImp();
            return messageImp.getMessages("notice", 0, 0);
        }

        @Override
        public void onPostExecute(ReturnSMSElement result) {
            if (isCancelled()) return;
            // The spinner is hidden before the result is checked, so it goes away on success and
            // on failure alike.
            hideLoading(XMMessageActivity.this);
            // On a null or empty result, the messages layout is left as it was and only the empty
            // layout is shown.
            if (result == null || result.messages == null || result.messages.isEmpty()) {
                ViewUtils.showView(contentEmptyLayout);
                return;
            }
            ViewUtils.hideView(contentEmptyLayout);
            ViewUtils.showView(messageLayout);

            // The list is created on first use and then refilled in place, so it keeps one
            // instance.
            if (messages == null) messages = new ArrayList<>();
            messages.clear();
            messages.addAll(result.messages);
            contentAdapter = new MessageAdapter(activity, messages);
            contentGrid.setAdapter(contentAdapter);
            // Descendants of the message grid start out blocked.
            contentGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public static void hideLoading(XMMessageActivity activity) {
        ViewUtils.hideView(activity.loadLayout);
        ViewUtils.hideView(activity.loadImage);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            XMMessageActivity.this.finish();
        }
    }
}
