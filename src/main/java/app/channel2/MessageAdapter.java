package app.channel2;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.message.XMMessageDetailActivity;
import com.tellato.xmedia.elements.ElementSMSInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Message list adapter that is also the focus, click and key listener for every item view.
 */
public class MessageAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    public Activity activity;
    public ArrayList<ElementSMSInfo> items;
    /**
     * Fixed at construction, so items added to or removed from the list afterwards are not
     * reflected in getItemCount.
     */
    public int count = 0;

    class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView titleIcon = null;
        public TextView titleView = null;
        public TextView timeView = null;
        public TextView valueView = null;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.atv_message_item_layout);
            titleIcon = (ImageView) itemView.findViewById(R.id.atv_message_item_title_icon);
            titleView = (TextView) itemView.findViewById(R.id.atv_message_item_title);
            itemView.findViewById(R.id.atv_message_item_time_icon);
            timeView = (TextView) itemView.findViewById(R.id.atv_message_item_time);
            valueView = (TextView) itemView.findViewById(R.id.atv_message_item_value);
        }
    }

    public MessageAdapter(Activity activity, ArrayList<ElementSMSInfo> items) {
        this.activity = activity;
        this.items = items;
        count = items.size();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(this.activity, R.layout.messages_content_item, null);

        RecyclerView.ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pos, int position) {

        ViewHolder holder = (ViewHolder) pos;
        final ElementSMSInfo msg = items.get(position);
        holder.titleView.setText(msg.title);
        holder.timeView.setText(ViewUtils.formatTime(Long.valueOf(msg.createTimeUTC).longValue(), "yyyy-MM-dd"));
        // showType 1 shows the title icon; onClick sets it to 1, so the icon stays shown when the
        // row is rebound.
        if(msg.showType == 1) {
            ViewUtils.showView(holder.titleIcon);
        } else {
            ViewUtils.hideView(holder.titleIcon);
        }
        holder.valueView.setText(msg.content);
        holder.itemView.setTag(holder);
        // the position doubles as the view id for click and key handling
        holder.itemView.setId(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(this);
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // Views are looked up again here because the holder is not passed to the listener.
        View itemLayout = v.findViewById(R.id.atv_message_item_layout);
        ImageView readImg = (ImageView) v.findViewById(R.id.atv_message_item_title_icon);
        TextView titleView = (TextView) v.findViewById(R.id.atv_message_item_title);
        ImageView timeImg = (ImageView) v.findViewById(R.id.atv_message_item_time_icon);
        TextView timeView = (TextView) v.findViewById(R.id.atv_message_item_time);
        TextView valueView = (TextView) v.findViewById(R.id.atv_message_item_value);

        if(hasFocus) {
            // The icon background is swapped only while the icon is visible.
            if(ViewUtils.isViewVisible(readImg)) {
                readImg.setBackgroundResource(R.mipmap.atv_messages_icon_read_focus);
            }
            titleView.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eeeeee));
            timeImg.setBackgroundResource(R.mipmap.atv_messages_icon_time_focus);
            timeView.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eeeeee));
            valueView.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eeeeee));

            // Theme indexes other than 0 to 2 leave the focused background unchanged.
            switch (ThemeUtils.themeIndex) {
                case 0:
                    itemLayout.setBackgroundResource(R.mipmap.atv_messages_item_bg_focus);
                    break;
                case 1:
                    itemLayout.setBackgroundResource(R.mipmap.atv_messages_item_bg_focus_red);
                    break;
                case 2:
                    itemLayout.setBackgroundResource(R.mipmap.atv_messages_item_bg_focus_green);
                    break;
            }
        } else {
            if(ViewUtils.isViewVisible(readImg)) {
                readImg.setBackgroundResource(R.mipmap.atv_messages_icon_read_normal);
            }
            titleView.setTextColor(ContextCompat.getColor(this.activity, R.color.color_8e8e8e));
            timeImg.setBackgroundResource(R.mipmap.atv_messages_icon_time_normal);
            timeView.setTextColor(ContextCompat.getColor(this.activity, R.color.color_8e8e8e));
            valueView.setTextColor(ContextCompat.getColor(this.activity, R.color.color_8e8e8e));
            itemLayout.setBackgroundResource(R.mipmap.atv_messages_item_bg_normal);
        }
    }

    @Override
    public void onClick(View view) {
        // The icon is shown at once rather than waiting for the row to be rebound.
        ImageView readImg = (ImageView) view.findViewById(R.id.atv_message_item_title_icon);
        readImg.setBackgroundResource(R.mipmap.atv_messages_icon_read_focus);
        ViewUtils.showView(readImg);
        // The view id is the adapter position set in onBindViewHolder.
        ElementSMSInfo msg = items.get(view.getId());
        // The read report is sent only on the first click, so clicking the same message again
        // sends nothing more.
        if(msg.showType != 1) {
            msg.showType = 1;
            SmsReadReportTask task = new SmsReadReportTask();
            // Each click gets a fresh cached pool.
            task.executeOnExecutor(Executors.newCachedThreadPool(), msg.id);
        }

        // Type 1 shows an overlay dialog; every other type opens the detail screen.
        if(msg.type == 1) {
            MessageDialog dlg = new MessageDialog(false, null);
            dlg.show(msg.title, msg.content, this.activity.getString(R.string.dialog_sure), this.activity.getString(R.string.dialog_cancel));
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", Integer.parseInt(msg.id));
            intent.putExtra("title", msg.title);
            intent.putExtra("content", msg.content);
            intent.setClass(this.activity, XMMessageDetailActivity.class);
            // Needed in case the context is not an activity's own task stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are acted on.
        if(keyEvent.getAction() == KeyEvent.ACTION_UP) return false;
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Consuming up on the first item and down on the last keeps focus from leaving the
            // list.
            return view.getId() == 0;
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return view.getId() == count - 1;
        }
        return false;
    }
}
