/*
 * Shows a package's VOD contents as a horizontal poster grid under a fixed title inside one
 * subscription row, and opens the detail screen of the clicked title. The constructor takes the
 * contents from the item, and bindGrid shows the row and attaches the adapter. Each bound holder
 * is stored as its view's tag and its position as the view id, and onFocusChange and onClick read
 * these back. On focus the name starts a scrolling marquee and the poster is enlarged. On focus
 * loss the name is cut off with an ellipsis and the poster shrinks.
 */
package payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.view.util.ViewUtils;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;

public class ContentSection extends BaseSubscriptionView {



    public ContentAdapter adapter;


    /**
     * The adapter and onClick share this list, and its order defines the item positions.
     */
    public ArrayList<ElementContentInfo> contents;

    public ATVHorizontalGridView gridView;

    public ContentSection(Activity activity, View root, SubscriptionAtivity.ListItem item){
        super(activity,root,item);

        contents=item.defaultElement.contents;

    }



    public void bindGrid(){

        ViewUtils.showView(itemView);

        adapter=new ContentAdapter();

        gridView=(ATVHorizontalGridView)itemView.findViewById(R.id.vod_detail_recomand_gridview);

        gridView.setAdapter(adapter);

        TextView titleView=(TextView)itemView.findViewById(R.id.vod_detail_recomand_title);

        // The title text comes from a string resource and replaces whatever text the layout sets.
        titleView.setText(activity.getString(R.string.purchase_content_list));

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    public class ContentAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ContentItemHolder(View.inflate(activity,R.layout.vod_category_content_vertical_item,null));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ContentItemHolder holder2=(ContentItemHolder)holder;

            ElementContentInfo contentInfo=contents.get(position);

            holder2.nameView.setText(contentInfo.name);

            // pickPoster returns the first non-empty poster. For example, with vPosterTV empty and
            // vPoster set, vPoster is loaded.
            String poster=pickPoster(contentInfo);

            ImageLoader.getInstance().loadImage(holder2.posterView,poster, R.mipmap.atv_default_274x365,activity);

            // The tag lets onFocusChange reach the name view from the bare View it receives.
            holder2.itemView.setTag(holder2);

            // The position is stored as the view id and read back in onClick
            holder2.itemView.setId(position);

            holder2.itemView.setOnFocusChangeListener(ContentSection.this);

            holder2.itemView.setOnClickListener(ContentSection.this);

        }

        @Override
        public int getItemCount() {
            return contents.size();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Depends on the holder tag set in onBindViewHolder.
        ContentSection.ContentItemHolder holder2=(ContentSection.ContentItemHolder)v.getTag();

        if(hasFocus){

            // A TextView marquee only scrolls while the view is selected, so selection is set
            // together with the ellipsize mode.
            holder2.nameView.setSelected(true);
            holder2.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            AnimationHelper.enlarge(v);
        }

        else{

            holder2.nameView.setSelected(false);

            holder2.nameView.setEllipsize(TextUtils.TruncateAt.END);

            AnimationHelper.shrink(v);
        }
    }

    @Override
    public void onClick(View v) {

        int position=v.getId();

        ElementContentInfo contentInfo=contents.get(position);

        Intent intent=new Intent();

        // The detail activity receives the content id and the name as extras under these keys.
        intent.putExtra("contentId",contentInfo.contentId);
        intent.putExtra("contentName",contentInfo.name);
        intent.setClass(activity,ATVVodDetailActivity.class);

        activity.startActivity(intent);

    }

    class ContentItemHolder extends RecyclerView.ViewHolder{

        public ImageView posterView;

        public TextView nameView;

        public ContentItemHolder(View itemView){

            super(itemView);
            posterView=(ImageView) itemView.findViewById(R.id.category_item_poster);
            nameView=(TextView)itemView.findViewById(R.id.category_item_name);

        }

    }

    // Prefers the TV vertical poster, then the vertical poster, then the default one
    public final String pickPoster(ElementContentInfo contentInfo){

        // TextUtils.isEmpty treats null and "" the same way. For example, a null vPosterTV with
        // vPoster "a.jpg" returns "a.jpg". If both are empty, poster is returned even when it is
        // empty too.
        if(!TextUtils.isEmpty(contentInfo.vPosterTV)){

            return contentInfo.vPosterTV;
        }

        else if(!TextUtils.isEmpty(contentInfo.vPoster)){
            return contentInfo.vPoster;
        }

        else{

            return contentInfo.poster;
        }

    }

}
