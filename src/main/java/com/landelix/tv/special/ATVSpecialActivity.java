/*
 * Shows the detail page of one special. onCreate reads the special's id from the launching intent,
 * shows a loading spinner and starts a background task that queries its details. When the query
 * succeeds with at least one item, the task stores the items and the special's info on the
 * activity, hides the loading views and calls showContent. showContent fills the background, title
 * and description and attaches an adapter to a horizontal grid. Every grid cell shares three
 * listeners owned by the activity, which reach the cell's data through its id and tag.
 */
package com.landelix.tv.special;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.special.SpecialFocusListener;
import app.special.SpecialItemClickListener;
import app.special.SpecialKeyListener;
import app.apisetting.util.ImageLoader;
import common.view.util.ViewUtils;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementSpecialInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ATVSpecialActivity extends BaseActivity {
    /**
     * Defaults to false, which gives horizontal cells with update times; onCreateViewHolder and
     * onBindViewHolder both read it, so the two agree only while it keeps one value.
     */
    public boolean isVertical = false;

    /**
     * Created with the activity and shared by every cell; each one receives the cell view, whose
     * id is the list position and whose tag is its holder.
     */
    public View.OnClickListener clickListener = new SpecialItemClickListener(this);
    /**
     * 整个焦点切换监听
     */
    public View.OnFocusChangeListener focusChangeListener = new SpecialFocusListener(this);
    public View.OnKeyListener keyListener = new SpecialKeyListener(this);

    public ImageView backgroundView;
    public View shadowView;
    public TextView titleView;
    public TextView descriptionView;
    public ATVHorizontalGridView gridView;
    public String specialId;
    public ArrayList<ElementContentInfo> contents;
    public ElementSpecialInfo specialInfo;
    public Context context;
    public Activity activity;
    public int contentCount;
    public ATVSpecialActivity.LoadSpecialTask loadTask;
    public LinearLayout loadLayout;
    public ProgressBar loadProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.special_activity);
        this.activity = this;
        this.context = this.getApplicationContext();
        this.specialId = this.getIntent().getStringExtra("specialId");
        this.backgroundView = (ImageView)this.findViewById(R.id.atv_special_bg);
        this.shadowView = this.findViewById(R.id.atv_special_bg_shadow);
        loadLayout = (LinearLayout) findViewById(R.id.atv_special_load_layout);
        loadProgress = (ProgressBar) findViewById(R.id.atv_special_load_image);
        this.titleView = (TextView)this.findViewById(R.id.atv_special_title);
        this.descriptionView = (TextView)this.findViewById(R.id.atv_special_description);
        this.gridView = (ATVHorizontalGridView)this.findViewById(R.id.atv_special_gridview);
        ViewUtils.showView(this.loadLayout);
        ViewUtils.showView(this.loadProgress);

        // Starts empty, so getItemCount is 0 until a load succeeds and replaces the list.
        this.contents = new ArrayList<>();
        // Cancels a load that is still running before a new one starts, so only one task writes
        // into this activity.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new ATVSpecialActivity.LoadSpecialTask();
        // Runs on a new cached thread pool rather than the default serial executor, so this query
        // does not wait behind other AsyncTasks.
        loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a running query; once a task is cancelled, AsyncTask does not deliver its
        // result to onPostExecute.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }

    private class LoadSpecialTask extends AsyncTask<Void, Integer, ReturnDefaultElement> {

        public LoadSpecialTask() {
        }

        @Override
        public ReturnDefaultElement doInBackground(Void... params) {
            // Returns null without querying if the task was cancelled before it began.
            return this.isCancelled() ? null : (new XMediaVodImp()).querySpecialDetail(-1, 0, specialId);
        }

        @Override
        public void onPostExecute(ReturnDefaultElement result) {
            if (this.isCancelled()) {
                hideLoading();
            } else {
                // Only a non-null result with resultCode 0 is used; any other outcome, like an
                // empty or missing content list, returns with the loading views still visible.
                if (result != null&&result.resultCode==0) {
                    if (result.contents == null || result.contents.isEmpty()) {
                        return;
                    }

                    hideLoading();
                    // The list and its count are replaced before showContent attaches a new
                    // adapter that reads them.
                    ATVSpecialActivity.this.contents = result.contents;
                    ATVSpecialActivity.this.contentCount = ATVSpecialActivity.this.contents.size();

                    ATVSpecialActivity.this.specialInfo = result.special;
                    ATVSpecialActivity.this.showContent();
                    super.onPostExecute(result);
                }

            }
        }
    }

    private void hideLoading () {
        ViewUtils.hideView(loadLayout);
        ViewUtils.hideView(loadProgress);
    }

    private void showContent() {
        // Without the special's info, the background, title and description are left as they are,
        // but the grid is still filled.
        if (this.specialInfo != null) {
            ImageLoader.getInstance().loadDefaultImage(this.backgroundView, this.specialInfo.background, this.activity);
            this.titleView.setText(this.specialInfo.specialName);
            this.descriptionView.setText(this.specialInfo.description);
        }

        ViewUtils.showView(this.shadowView);

        // A new adapter is made on each call and reads contents directly, so the list must be set
        // before this runs.
        ATVSpecialActivity.SpecialContentAdapter adapter = this.new SpecialContentAdapter();
        this.gridView.setAdapter(adapter);
    }

    public class SpecialViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView nameView;
        public View bottomView;
        public TextView updateTimeView;

        public SpecialViewHolder(View view) {
            super(view);
            this.poster = (ImageView)view.findViewById(R.id.special_item_poster);
            this.nameView = (TextView)view.findViewById(R.id.special_item_name);
            this.bottomView = view.findViewById(R.id.special_item_bottom_view);
            TextView durationView = (TextView)view.findViewById(R.id.special_item_duration);
            this.updateTimeView = (TextView)view.findViewById(R.id.special_item_update_time);
        }

    }

    public class SpecialContentAdapter extends RecyclerView.Adapter {
        public SpecialContentAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ATVSpecialActivity.SpecialViewHolder holder = (ATVSpecialActivity.SpecialViewHolder)viewHolder;
            ElementContentInfo info = ATVSpecialActivity.this.contents.get(position);
            holder.nameView.setText(info.title);
            // Vertical cells load vPoster with the tall default image; horizontal cells load
            // poster with the wide default and also show the update time.
            if (isVertical) {
                ImageLoader.getInstance().loadImage(holder.poster, info.vPoster, R.mipmap.atv_default_274x365, ATVSpecialActivity.this.activity);
            } else {
                ImageLoader.getInstance().loadImage(holder.poster, info.poster, R.mipmap.atv_default_274x168, ATVSpecialActivity.this.activity);
                holder.updateTimeView.setText(info.updateTime);
            }

            // The holder as tag and the position as id let the shared listeners reach this cell's
            // views and its entry in contents.
            holder.itemView.setTag(holder);
            holder.itemView.setId(position);
            holder.itemView.setOnFocusChangeListener(focusChangeListener);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setOnKeyListener(keyListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent; the layout chosen here must match the isVertical branch
            // taken in onBindViewHolder, which uses the update-time view only in the horizontal
            // case.
            return isVertical ? ATVSpecialActivity.this.new SpecialViewHolder(View.inflate(context, R.layout.special_ver_item, (ViewGroup)null)) : ATVSpecialActivity.this.new SpecialViewHolder(View.inflate(context, R.layout.special_hor_item, (ViewGroup)null));
        }

        @Override
        public int getItemCount() {
            return ATVSpecialActivity.this.contents.size();
        }
    }
}
