/*
 * Binds subscription items to rows that each hold an info section and a banner section, and picks
 * a presenter by item type. Each bind creates a new presenter and gives it its position and the
 * last index. The presenter is then stored in presenters by position, replacing any earlier one
 * there. setItems must run before the list binds, because both the items and the count come from
 * it.
 */
package payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;

import java.util.ArrayList;
import java.util.HashMap;

import common.view.util.ViewUtils;

public class SubscriptionAdapter extends RecyclerView.Adapter {
    public Context context;
    public Activity activity;
    /**
     * Holds one presenter per bound position; entries stay after rows scroll away and are
     * overwritten when the position binds again.
     */
    public HashMap<Integer, BaseSubscriptionView> presenters;
    public ArrayList<SubscriptionAtivity.ListItem> subscriptions;
    /**
     * Set only by setItems; until then it is 0, so the list shows nothing.
     */
    public int itemCount = 0;

    @SuppressLint("UseSparseArrays")
    public SubscriptionAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        presenters = new HashMap<Integer, BaseSubscriptionView>();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.payment_subscription_detail_layout, null);
        return new SubscriptionViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;
        SubscriptionAtivity.ListItem item = subscriptions.get(position);

        // Both sections are hidden on every bind, and the presenter for the item's type then shows
        // its own section.
        ViewUtils.hideView(SubscriptionViewHolder.getInfoView(viewHolder));
        ViewUtils.hideView(SubscriptionViewHolder.getBannerView(viewHolder));

        BaseSubscriptionView presenter = null;
        // Type 0 fills the info section and type 2 fills the banner section; any other type leaves
        // both sections hidden and stores no presenter.
        switch (item.type) {
            case 0:
                SubscriptionInfoView infoPresenter = new SubscriptionInfoView(activity, SubscriptionViewHolder.getInfoView(viewHolder), item);
                infoPresenter.bindViews();
                presenter = infoPresenter;
                break;
            case 2:
                SubscriptionBannerView bannerPresenter = new SubscriptionBannerView(activity, SubscriptionViewHolder.getBannerView(viewHolder), item);
                bannerPresenter.setupBanner();
                presenter = bannerPresenter;
                break;
            default:
                break;
        }
        if (presenter != null) {
            // maxDown is the last index, so five items give 4.
            presenter.setPosition(position, itemCount - 1);
            presenters.put(position, presenter);
        }
    }

    public void setItems(ArrayList<SubscriptionAtivity.ListItem> items) {
        // The list is kept by reference, and itemCount is taken here once, so items added to it
        // later are not counted until setItems runs again.
        subscriptions = items;
        itemCount = subscriptions.size();
    }

    class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public View infoView, bannerView;

        public static View getInfoView(SubscriptionViewHolder holder) {
            return holder.infoView;
        }

        public static View getBannerView(SubscriptionViewHolder holder) {
            return holder.bannerView;
        }

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            infoView = itemView.findViewById(R.id.atv_subscription_item_info_layout);
            bannerView = itemView.findViewById(R.id.atv_subscription_item_banner);
        }
    }
}
