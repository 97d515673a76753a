/*
 * Turns a list of subscription items into rows of the package detail screen. Each row has three
 * slots: package info, a content grid and a channel grid. On binding, all three slots are hidden,
 * then the section that matches the item type is built in its own slot and recorded by position.
 * setPackages must be called before the list can show anything, because it sets both the data and
 * the item count.
 */
package payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.view.util.ViewUtils;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageAdapter extends RecyclerView.Adapter {

    public Activity activity;

    public Context context;

    public ArrayList<SubscriptionAtivity.ListItem> packages;

    /**
     * Sections keyed by adapter position. Rebinding a position replaces its entry.
     */
    public HashMap<Integer, BaseSubscriptionView> sections;

    /**
     * Stays 0 until setPackages is called, so the list shows no rows before then.
     */
    public int itemCount = 0;

    class PackageViewHolder extends RecyclerView.ViewHolder {


        public View infoView;

        public View contentView;

        public  View channelView;

        public PackageViewHolder(View view) {
            super(view);
            infoView = view.findViewById(R.id.package_detail_info);
            contentView = view.findViewById(R.id.package_detail_content_list);
            channelView = view.findViewById(R.id.package_detail_channel_list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PackageViewHolder(View.inflate(context,R.layout.payment_package_detail_layout,null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PackageViewHolder holder1=(PackageViewHolder)holder;


        SubscriptionAtivity.ListItem item=packages.get(position);

        // All slots are hidden first, because a recycled row may still show the slot of the item
        // it held before.
        ViewUtils.hideView(holder1.infoView);
        ViewUtils.hideView(holder1.channelView);

        ViewUtils.hideView(holder1.contentView);

        BaseSubscriptionView section=null;

        // Each item type fills only its own part of the row
        switch (item.type){

            // Type 0 fills the info slot, 1 the content grid and 3 the channel grid. Any other
            // type leaves all slots hidden and records no section.
            case 0:

                section=new PackageDetailSection(activity,holder1.infoView,item);
                ((PackageDetailSection)section).bindViews();
                break;

            case 3:

                section=new ChannelSection(activity,holder1.channelView,item);
                ((ChannelSection)section).bindGrid();

                break;

            case 1:

                section=new ContentSection(activity,holder1.contentView,item);

                ((ContentSection)section).bindGrid();
                break;

        }

        if(section!=null){

            // The second argument is the last index. For example, with 4 items it is 3.
            section.setPosition(position,itemCount-1);
            sections.put(position,section);
        }

    }

    /**
     * Suppresses the lint advice to use a SparseArray for the Integer-keyed sections map.
     */
    @SuppressLint("UseSparseArrays")
    public PackageAdapter(Activity activity, Context context){

        this.activity=activity;
        this.context=context;
        this.sections=new HashMap<>();
    }

    @Override
    public int getItemCount() {

        return itemCount;
    }


    public void setPackages(ArrayList<SubscriptionAtivity.ListItem> packages) {
        this.packages = packages;
        // Calls size() right away, so the list passed in must not be null.
        this.itemCount= this.packages.size();
    }
}
