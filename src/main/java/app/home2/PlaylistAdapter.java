/*
 * Grid adapter for a playlist of ElementContentInfo items, which opens an item's detail page on
 * click or, in edit mode, toggles the item in ContentCache. Each item view gets its position as
 * view id, and that id is used both to find the clicked item and to set up neighbour focus. The
 * full bind sets name, poster, focus links and listeners, while the payload bind only redraws the
 * check icon. An up press on the first row sends message 1000 to the handler instead of moving
 * focus.
 */
package app.home2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import common.view.util.ViewUtils;
import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.vod.playlist.ContentCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放单适配器
 */
public class PlaylistAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    public Activity activity;
    public Handler handler;
    public int itemCount = 0;
    public int spanCount;
    public int rowCount;
    public ArrayList<ElementContentInfo> items; //数据
    public boolean editMode = false; //是否编辑模式

    /**
     * 构造函数
     * */
    public PlaylistAdapter(Activity activity, Handler handler, ArrayList<ElementContentInfo> items, int spanCount) {

        this.activity = activity;
        this.handler = handler;

        this.items = items;
        // itemCount and rowCount are worked out once here, so the focus links stay computed from
        // the list size at construction.
        this.itemCount = items.size();

        this.spanCount = spanCount;
        // rowCount is the rounded-up quotient: 10 items in 4 columns gives 2 with remainder 2, so
        // 3 rows.
        rowCount = itemCount / spanCount;
        if(itemCount % spanCount > 0)
        {
            rowCount++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.me_playlist_item, null);
        PlaylistViewHolder vh = new PlaylistViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlaylistViewHolder itemViewHolder = (PlaylistViewHolder) holder;

        ElementContentInfo item = items.get(position);

        // 名字
        itemViewHolder.nameView.setText(item.name);

        // 封面
        String poster;
        // The poster falls back from vPosterTV to posterTvVerpic to poster, taking the first
        // non-empty one.
        poster = item.vPosterTV;
        if(TextUtils.isEmpty(poster)){
            poster = item.posterTvVerpic;
            if(TextUtils.isEmpty(poster)) {
                poster = item.poster;
            }
        }
        ImageLoader.getInstance().loadImage(itemViewHolder.posterView, poster, R.mipmap.atv_default_274x365, activity);

        /* 状态 (编辑/非编辑) */
        if(editMode){
            //状态为编辑时
            ViewUtils.showView(itemViewHolder.statusView);
            // In edit mode the full bind reuses the payload bind to draw the check icon: payload
            // "0" if the item is in ContentCache, "1" if not.
            onBindViewHolder(itemViewHolder, position, Collections.singletonList(ContentCache.getInstance().containsContent(item.contentId) ? "0" : "1"));
        }else{
            ViewUtils.hideView(itemViewHolder.statusView);
        }

        // The tag gives onFocusChange the holder, and the id equal to position lets onClick and
        // the focus links find the item.
        itemViewHolder.itemView.setTag(itemViewHolder);
        itemViewHolder.itemView.setId(position);
        itemViewHolder.itemView.setOnFocusChangeListener(this);
        itemViewHolder.itemView.setOnClickListener(this);
        itemViewHolder.itemView.setOnKeyListener(this);

        //第一行
        if (isFirstRow(position)) {
            // Pointing up-focus at the view itself keeps first-row focus from leaving the grid
            // through the default search; onKey handles the up press.
            itemViewHolder.itemView.setNextFocusUpId(itemViewHolder.itemView.getId());
        } else {
            itemViewHolder.itemView.setNextFocusUpId(View.NO_ID);
        }

        // 设置向下焦点为末尾
        itemViewHolder.itemView.setNextFocusDownId(View.NO_ID);
        // When no item sits directly below and this is not the last row, down goes to the last
        // item. Example: 10 items in 4 columns, position 6 gives 6 + 4 = 10, row 2 of 3, so down
        // goes to item 9.
        if (position + spanCount >= itemCount) {
            if(position / spanCount + 1 != rowCount){
                itemViewHolder.itemView.setNextFocusDownId(itemCount - 1);
            }
        }

        // 设置向右焦点
        if (position + 1 <= itemCount - 1) {
            itemViewHolder.itemView.setNextFocusRightId(position + 1);
        }
        else {
            // The last item points right at itself, so right focus does not leave the list.
            itemViewHolder.itemView.setNextFocusRightId(position);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        final PlaylistViewHolder itemViewHolder = (PlaylistViewHolder) holder;

        // An empty payload list falls back to the full bind.
        if (payloads != null && !payloads.isEmpty()) {

            String type = (String) payloads.get(0);

            /* 状态 (编辑/非编辑) */
            if(editMode){
                // "0" means checked; the icon colour follows ThemeUtils.themeIndex 0, 1 or 2, and
                // any other index leaves the background unchanged.
                if(type.equals("0")){
                    //勾选时
                    switch (ThemeUtils.themeIndex) {
                        case 0:
                            itemViewHolder.statusView.setBackgroundResource(R.mipmap.atv_setting_icon_select_blue);
                            break;
                        case 1:
                            itemViewHolder.statusView.setBackgroundResource(R.mipmap.atv_setting_icon_select_red);
                            break;
                        case 2:
                            itemViewHolder.statusView.setBackgroundResource(R.mipmap.atv_setting_icon_select_green);
                            break;
                    }
                }else{
                    //取消勾选时
                    ViewUtils.showView(itemViewHolder.statusView);
                    itemViewHolder.statusView.setBackgroundResource(R.mipmap.atv_setting_icon_select);
                }
            }else{
                ViewUtils.hideView(itemViewHolder.statusView);
            }
        } else {
            this.onBindViewHolder(itemViewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, not the itemCount saved in the constructor.
        return items == null ? 0 : items.size();
    }

    public final boolean isFirstRow(int position) {
        boolean firstRow = false;
        if (position < spanCount) {
            firstRow = true;
        }

        return firstRow;
    }
    @Override
    public void onClick(View v) {
        // The view id set in onBindViewHolder is the item's position in items.
        ElementContentInfo item = items.get(v.getId());
        if(editMode){
            //点击勾选
            if(ContentCache.getInstance().containsContent(item.contentId)){
                //如果有那么去掉
                ContentCache contentCache=ContentCache.getInstance();
                int position = -1;
                // Only the first entry with a matching contentId is removed from recordedContents.
                for (int i = 0; i < contentCache.recordedContents.size(); i++) {
                    if (contentCache.recordedContents.get(i).contentId.equals(item.contentId)){
                        position = i;
                        break;
                    }
                }
                if(position != -1)
                    contentCache.recordedContents.remove(position);

                // Passing a payload makes RecyclerView call the payload bind, so only the check
                // icon is redrawn.
                notifyItemChanged(v.getId(),"1");
            }else{
                ContentCache.getInstance().addContent(item);
                notifyItemChanged(v.getId(),"0");
            }
        }else{
            ViewUtils.openDetail(activity, item.contentId, item.name);
        }
    }
    @Override
    public void onFocusChange(View view, boolean focused) {
        PlaylistViewHolder holder = (PlaylistViewHolder) view.getTag();
        if (focused) {
            // The marquee scrolls only while the TextView is single-line, selected and set to
            // MARQUEE ellipsize, so all three are set together.
            holder.nameView.setSingleLine(true);
            holder.nameView.setSelected(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            // 放大图标，同时启动跑马灯
            AnimationHelper.enlarge(view);
        }
        else {
            holder.nameView.setSingleLine(true);
            holder.nameView.setSelected(false);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);

            // 缩小图标，同时停止跑马灯
            AnimationHelper.shrink(view);
        }
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        //只处理按下
        if(keyEvent.getAction() == KeyEvent.ACTION_UP){
            return false;
        }

        //上
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
            //第一行向上时通知外部
            if(v.getId() < spanCount){
                handler.sendEmptyMessage(1000);
                return true;
            }
            return false;
        }
        return false;
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder{
        public ImageView posterView;
        public TextView nameView;
        public ImageView statusView;
        public PlaylistViewHolder(View itemView) {
            super(itemView);
            //海报控件
            posterView = itemView.findViewById(R.id.playlist_item_poster);
            //标题控件
            nameView = itemView.findViewById(R.id.playlist_item_name);
            //状态控件
            statusView = itemView.findViewById(R.id.playlist_item_status);
        }
    }
}
