/*
 * Shows a package's channels as a horizontal grid of logos inside one subscription row, and plays
 * the channel the user clicks. The constructor takes the channel list from the item, and bindGrid
 * must then be called to make the row visible and attach the adapter. The adapter sends each
 * item's focus and click events back to this section. The section enlarges the focused logo,
 * shrinks it again on focus loss, and starts playback for a clicked logo by reading the item's
 * position from its view id.
 */
package payment.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import common.view.util.ViewUtils;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.util.ArrayList;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;

public class ChannelSection extends BaseSubscriptionView {

    public ChannelAdapter adapter;

    public ATVHorizontalGridView gridView;

    /**
     * The adapter and onClick share this list, and its order defines the item positions.
     */
    public ArrayList<ElementChannelInfo> channels;

    public ChannelSection(Activity activity, View root, SubscriptionAtivity.ListItem item){
        super(activity,root,item);

        channels=item.defaultElement.channels;

    }



    /**
     * Needs channels set by the constructor, because the adapter reads that list for its count and
     * its items.
     */
    public void bindGrid(){

        ViewUtils.showView(itemView);

        adapter=new ChannelAdapter();

        gridView=(ATVHorizontalGridView)itemView.findViewById(R.id.channel_list_gridview);

        gridView.setAdapter(adapter);

}

    class ChannelItemHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        public ChannelItemHolder(View itemView){

            super(itemView);

            imageView=(ImageView)itemView.findViewById(R.id.atv_ottlive_item_image);

        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns false, so key events are never consumed here and keep their default handling.
        return false;
    }


    public class ChannelAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with a null parent, so the layout params declared on the item layout's root
            // are not applied.
            return new ChannelItemHolder(View.inflate(activity,R.layout.home_ottlive_feature_item,null));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ChannelItemHolder holder1=(ChannelItemHolder)holder;

            ElementChannelInfo channelInfo=channels.get(position);

            ImageLoader.getInstance().loadImage(holder1.imageView,channelInfo.logo, R.mipmap.atv_default_275x160,activity);

            holder1.itemView.setTag(holder1);

            // The position is stored as the view id and read back in onClick
            holder1.itemView.setId(position);

            // All items share this section as their focus and click listener, so the handlers can
            // only tell items apart by view id.
            holder1.itemView.setOnFocusChangeListener(ChannelSection.this);

            holder1.itemView.setOnClickListener(ChannelSection.this);

        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(hasFocus){

            AnimationHelper.enlarge(v);
        }

        else{

            AnimationHelper.shrink(v);
        }


    }

    @Override
    public void onClick(View v) {

        // The id is the adapter position set in onBindViewHolder. For example, the third logo has
        // id 2, so channels.get(2) is played.
        int position=v.getId();

        ElementChannelInfo info= channels.get(position);

        ViewUtils.playChannel(activity,-1,info.channelId,info.channelName,info.scheduleId,null);


    }



}
