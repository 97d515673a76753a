/*
 * Shows one home-page row as a horizontal grid, and `section.type` decides everything about it:
 * which list feeds it (record contents for types 2 and 3, entries for 1, products for 4, default
 * contents for 6), tile size, tile layout and click target. The constructor fixes `itemCount` from
 * that list once. `initGrid` then binds an `ItemAdapter`, which tags every tile with its position
 * as view id. The row's `onClick`, `onFocusChange` and key handlers later read that id back to
 * index the same list. Sign-out goes through a lazily built `ConfirmDialog` wired to
 * `dialogListener`.
 */
package app.home2;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;
import com.landelix.tv.me.MeFavoritesActivity;
import com.landelix.tv.me.MePlayHistoryActivity;
import com.landelix.tv.me.MePlayListActivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.ScaleRunnable;
import app.dialog.ConfirmDialog;
import app.home.HomeParams;
import player.control.PlaybackControlListener;
import app.settings.SettingsStore;
import androidx.core.content.ContextCompat;
import common.view.util.ViewUtils;

public class HomeGridRow extends FocusPresenter {

    /**
     * Same object as `itemView`, cast in `initGrid`; both focus methods dereference it, so
     * `initGrid` must run before them.
     */
    public ATVHorizontalGridView grid;
    public ItemAdapter adapter;
    /**
     * Built on the first sign-out click and reused for later ones.
     */
    public ConfirmDialog logoutDialog;

    public HomeGridRow(HomeParams params, View parent, Handler handler, HomeSection section) {
        super(params, parent, handler, section);
        // section types: 1 account entries, 2 play history, 3 favorites, 4 products, 6 play list
        switch(this.section.type){
            case 3:
            case 2:
                itemCount = this.section.recordElement.contents.size();
                break;
            case 1:
                itemCount = this.section.items.size();
                break;
            case 4:
                itemCount = this.section.defaultElement.products.size();
                break;
            case 6:
                itemCount = this.section.defaultElement.contents.size();
                break;
            default:
                break;
        }
    }

    @Override
    public void focusFirstItem() {
        // Scrolling first lays out position 0, so the layout manager can hand back its view for
        // the focus request.
        this.grid.scrollToPosition(0);
        final RecyclerView.LayoutManager layoutManager = this.grid.getLayoutManager();
        ViewUtils.requestFocus(layoutManager.findViewByPosition(0));
    }

    @Override
    public void focusLastItem() {
        // Last position is `itemCount - 1`, e.g. 7 tiles give position 6; the list size was fixed
        // in the constructor.
        this.grid.scrollToPosition(this.itemCount - 1);
        final RecyclerView.LayoutManager layoutManager = this.grid.getLayoutManager();
        ViewUtils.requestFocus(layoutManager.findViewByPosition(this.itemCount - 1));
    }

    @Override
    public void onClick(final View view) {
        // Every `view.getId()` below is the adapter position, because `onBindViewHolder` sets each
        // tile's id to its position.
        String contentId;
        String contentName;
        switch(this.section.type){
            case 3:
                // the first item opens the full list
                if(view.getId() == 0){
                    ViewUtils.startActivity(this.pageContext.activity, MeFavoritesActivity.class);
                    break;
                }
            case 2:
                // The `type == 2` test keeps favorites that fell through from opening the history
                // screen, so both types reach the record lookup for positions above 0.
                if(this.section.type == 2 && view.getId() == 0){
                    ViewUtils.startActivity(this.pageContext.activity, MePlayHistoryActivity.class);
                    break;
                }
                ElementRecordInfo recordInfo = this.section.recordElement.contents.get(view.getId());
                contentId = recordInfo.contentId;
                contentName = recordInfo.name;
                ViewUtils.openDetail(this.pageContext.activity, contentId, contentName);
                break;
            case 1:
                final HomeSection.SectionEntry meEntry = this.section.items.get(view.getId());
                // The sign-out entry is recognised by its title string resource, not by its
                // position.
                if(meEntry.columns == R.string.mytv_sign_out){
                    if (this.logoutDialog == null) {
                        this.logoutDialog = new ConfirmDialog(this.pageContext.activity, true, this.dialogListener);
                    }
                    // The prompt shows the stored nickname together with the logout, yes and no
                    // strings; what happens on confirmation is left to `dialogListener`.
                    this.logoutDialog.show(SettingsStore.getInstance().getNickname(), this.pageContext.context.getString(R.string.dialog_logout), this.pageContext.context.getString(R.string.dialog_yes), this.pageContext.context.getString(R.string.dialog_no));
                } else if (meEntry.targetClass != null) {
                    ViewUtils.startActivity(this.pageContext.activity, meEntry.targetClass);
                }
                break;
            case 4:
                // When the status flag is off, the page handler gets a message with code 25 and
                // the string resource in `arg1`, and no product screen opens.
                if(!SettingsStore.getInstance().isStatusEnabled()){
                    final Message msg = new Message();
                    msg.what = 25;
                    msg.arg1 = R.string.vod_user_not_sign;
                    this.pageContext.handler.sendMessage(msg);
                    return;
                }
                // An empty string is passed as the first argument to the product-detail call.
                final ElementProductInfo productInfo = this.section.defaultElement.products.get(view.getId());
                ViewUtils.startProductDetail(this.pageContext.activity, "", productInfo);
                break;
            case 6:
                // Position 0 of the play-list row opens the full play-list screen instead of a
                // detail page.
                if(view.getId() == 0){
                    ViewUtils.startActivity(this.pageContext.activity, MePlayListActivity.class);
                    break;
                }
                ElementContentInfo contentInfo = this.section.defaultElement.contents.get(view.getId());
                contentId = contentInfo.contentId;
                contentName = contentInfo.name;
                ViewUtils.openDetail(this.pageContext.activity, contentId, contentName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Focus grows the tile and lightens the row title; losing focus shrinks it and dims the
        // title again.
        if (hasFocus) {
            AnimationHelper.enlarge(view);
            this.titleView.setTextColor(ContextCompat.getColor(this.pageContext.context, R.color.color_eeeeee));
        }
        else {
            AnimationHelper.shrink(view);
            this.titleView.setTextColor(ContextCompat.getColor(this.pageContext.context, R.color.color_8e8e8e));
        }
        // The shine icon is looked up before the switch so that every case can hide it on focus
        // loss.
        final ImageView tranIcon = (ImageView)view.findViewById(R.id.atv_default_item_tran_icon);
        switch (this.section.type) {
            case 3:
            case 2:
            case 6:
                final TextView textView = (TextView)view.findViewById(R.id.atv_ottme_item_text_vod_name);
                final ImageView imageView = (ImageView)view.findViewById(R.id.atv_ottme_item_poster);
                // A focused name scrolls as a marquee, which needs single-line mode and the
                // selected state; unfocused names go back to an end ellipsis.
                if (hasFocus) {
                    textView.setSingleLine(true);
                    textView.setSelected(true);
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                } else {
                    ViewUtils.hideView(tranIcon);
                    textView.setSingleLine(true);
                    textView.setSelected(false);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            case 1:
                final ImageView imageView2 = (ImageView)view.findViewById(R.id.atv_ottme_item_poster);
                // Account entry tiles change no text on focus; they only hide the shine icon when
                // focus leaves.
                if (!hasFocus) {
                    ViewUtils.hideView(tranIcon);
                }
                break;
            case 4:
                final TextView textView2 = (TextView)view.findViewById(R.id.atv_ottme_packages_name);
                final ImageView imageView3 = (ImageView)view.findViewById(R.id.atv_ottme_item_poster);
                if (hasFocus) {
                    textView2.setSingleLine(true);
                    textView2.setSelected(true);
                    textView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
                else {
                    ViewUtils.hideView(tranIcon);
                    textView2.setSingleLine(true);
                    textView2.setSelected(false);
                    textView2.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
        }
        if (hasFocus) {
            // sweep the shine icon across the focused item
            ViewUtils.showView(tranIcon);
            AnimationHelper.animateScale(tranIcon, 1.0f, 1.0f, 1.0f, 1.4f, 0);
            // Type 2 is `RELATIVE_TO_PARENT`, so the icon slides from its start to one full parent
            // width to the right while its Y offset stays 0.
            final TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f);
            translateAnimation.setDuration(800L);
            final AnimationSet set = new AnimationSet(true);
            // Without fill-after the icon does not stay at the end of the slide once the 800 ms
            // animation finishes.
            set.setFillAfter(false);
            set.addAnimation(translateAnimation);
            tranIcon.startAnimation(set);
            // The delay matches the 800 ms slide, so this runnable is queued for the moment the
            // sweep ends.
            tranIcon.postDelayed(new ScaleRunnable(tranIcon, 1.4f), 800L);
        }
    }

    public void initGrid() {
        ViewUtils.showView(this.itemView);
        this.grid = (ATVHorizontalGridView)this.itemView;
        this.adapter = new ItemAdapter();
        // Any child views left from an earlier binding are removed before the new adapter starts
        // supplying tiles.
        this.grid.removeAllViews();
        this.grid.setAdapter(this.adapter);
    }

    /**
     * Assigned in a field initializer, so it already exists before the first `onClick` hands it to
     * `ConfirmDialog`.
     */
    public PlaybackControlListener dialogListener = new SessionClearCallback(this);

    /**
     * `doInBackground` calls `logout` on a worker thread, and the result comes back to the main
     * thread through `onPostExecute`.
     */
    class LogoutTask extends AsyncTask<Void, Void, ReturnDefaultElement>{
        @Override
        public ReturnDefaultElement doInBackground(Void... params) {
            XMediaUserImp imp = new XMediaUserImp();
            return imp.logout();
        }
        @Override
        public void onPostExecute(ReturnDefaultElement result) {
            super.onPostExecute(result);
        }
    }
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder>
    {
        @Override
        @SuppressLint("InflateParams")
        public ItemHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            // Inflating with a null parent drops the layout root's own size, so `onBindViewHolder`
            // always sets explicit `LayoutParams`.
            final ItemHolder itemHolder = new ItemHolder(LayoutInflater.from(HomeGridRow.this.pageContext.context).inflate(R.layout.home_ottme_item, null));
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
            // The id set here is the index that `onClick` uses to read the same list back.
            itemHolder.itemView.setId(position);
            itemHolder.itemView.setTag(itemHolder);
            itemHolder.itemView.setOnFocusChangeListener(HomeGridRow.this);
            itemHolder.itemView.setOnClickListener(HomeGridRow.this);
            itemHolder.itemView.setOnKeyListener(HomeGridRow.this);
            final View itemView = itemHolder.itemView;
            // Default poster tile is 193x244 on full HD and 129x163 otherwise; type 1 uses 291x168
            // or 194x112, and type 4 uses 579x280 or 386x187.
            int width = DisplayUtil.isFullHd() ? 193 : 129;
            int height = DisplayUtil.isFullHd() ? 244 : 163;
            if (HomeGridRow.this.section.type == 1) {
                width = DisplayUtil.isFullHd() ? 291 : 194;
                height = DisplayUtil.isFullHd() ? 168 : 112;
            } else if (HomeGridRow.this.section.type == 4) {
                width = DisplayUtil.isFullHd() ? 579 : 386;
                height = DisplayUtil.isFullHd() ? 280 : 187;
            }

            switch (HomeGridRow.this.section.type){
                case 3:
                case 2:
                case 6:
                    ElementRecordInfo recordInfo;
                    String vVpic;

                    if(HomeGridRow.this.section.type == 3 ||
                            HomeGridRow.this.section.type == 2){
                        recordInfo = HomeGridRow.this.section.recordElement.contents.get(position);
                        // An entry named "all" is drawn as a "view all" tile with a fixed icon
                        // instead of a poster and title.
                        if(!recordInfo.name.equals("all")){
                            // Falls back through the poster fields in turn: if `vPosterTV` is
                            // empty, `posterTvVerpic` is tried, and then `poster`.
                            vVpic = recordInfo.vPosterTV;
                            if (TextUtils.isEmpty(vVpic)) {
                                vVpic = recordInfo.posterTvVerpic;
                                if (TextUtils.isEmpty(vVpic)) {
                                    vVpic = recordInfo.poster;
                                }
                            }
                            ImageLoader.getInstance().loadImage(ItemHolder.getPoster(itemHolder), vVpic, R.mipmap.atv_default_274x365, pageContext.activity);
                            ItemHolder.getVodName(itemHolder).setText(recordInfo.name);
                            ViewUtils.hideView(ItemHolder.getAllText(itemHolder));
                            ViewUtils.showView(ItemHolder.getVodLayout(itemHolder));
                        } else {
                            // The drawable is cleared because holders are reused, and a poster
                            // loaded earlier would otherwise hide the background icon.
                            ItemHolder.getPoster(itemHolder).setImageDrawable(null);
                            if (HomeGridRow.this.section.type == 3) {
                                ItemHolder.getPoster(itemHolder).setBackgroundResource(R.mipmap.atv_me_icon_favorites_all);
                            } else {
                                ItemHolder.getPoster(itemHolder).setBackgroundResource(R.mipmap.atv_me_icon_playhistory_all);
                            }
                            ViewUtils.hideView(ItemHolder.getVodLayout(itemHolder));
                            ViewUtils.showView(ItemHolder.getAllText(itemHolder));
                        }
                    } else {
                        ElementContentInfo elementContentInfo = HomeGridRow.this.section.defaultElement.contents.get(position);
                        if(!elementContentInfo.name.equals("all")){
                            vVpic = elementContentInfo.vPosterTV;
                            if (TextUtils.isEmpty(vVpic)) {
                                vVpic = elementContentInfo.posterTvVerpic;
                                if (TextUtils.isEmpty(vVpic)) {
                                    vVpic = elementContentInfo.poster;
                                }
                            }
                            ImageLoader.getInstance().loadImage(ItemHolder.getPoster(itemHolder), vVpic, R.mipmap.atv_default_274x365, pageContext.activity);
                            ItemHolder.getVodName(itemHolder).setText(elementContentInfo.name);
                            ViewUtils.hideView(ItemHolder.getAllText(itemHolder));
                            ViewUtils.showView(ItemHolder.getVodLayout(itemHolder));
                        } else {
                            ItemHolder.getPoster(itemHolder).setImageDrawable(null);
                            ItemHolder.getPoster(itemHolder).setBackgroundResource(R.mipmap.atv_me_icon_play_list_all);
                            ViewUtils.hideView(ItemHolder.getVodLayout(itemHolder));
                            ViewUtils.showView(ItemHolder.getAllText(itemHolder));
                        }
                    }
                    break;
                case 1:
                    final HomeSection.SectionEntry sectionEntry = HomeGridRow.this.section.items.get(position);
                    ItemHolder.getPoster(itemHolder).setBackgroundResource(sectionEntry.labelResId);
                    ItemHolder.getTracksIcon(itemHolder).setBackgroundResource(sectionEntry.iconResId);
                    ItemHolder.getTracksTitle(itemHolder).setText(sectionEntry.columns);
                    ViewUtils.showView(ItemHolder.getTracksLayout(itemHolder));
                    break;
                case 4:
                    final ElementProductInfo productInfo = HomeGridRow.this.section.defaultElement.products.get(position);
                    ImageLoader.getInstance().loadImage(ItemHolder.getPoster(itemHolder), productInfo.poster, R.mipmap.atv_default_564x316, HomeGridRow.this.pageContext.activity);
                    ViewUtils.hideView(ItemHolder.getPackagesIcon(itemHolder));
                    ItemHolder.getPackagesName(itemHolder).setText(productInfo.productName);
                    // The price is the first gateway's currency, a space and the fee, e.g. "EUR"
                    // and 5 give "EUR 5". With no gateways the text is cleared, so a reused holder
                    // shows no old price.
                    if (productInfo.payGateways != null && !productInfo.payGateways.isEmpty()) {
                        ItemHolder.getPackagesPrice(itemHolder).setText(productInfo.payGateways.get(0).currency + " " + productInfo.fee);
                    } else {
                        ItemHolder.getPackagesPrice(itemHolder).setText("");
                    }
                    // Purchase type 2 counts the cycle in hours, and every other type counts it in
                    // months; e.g. cycle 3 shows "/3" followed by the months string.
                    if (Integer.valueOf(productInfo.purchaseType) == 2) {
                        ItemHolder.getPackagesValidity(itemHolder).setText("/" + productInfo.cycle + HomeGridRow.this.pageContext.context.getString(R.string.payment_hours));
                    }
                    else {
                        ItemHolder.getPackagesValidity(itemHolder).setText("/" + productInfo.cycle + HomeGridRow.this.pageContext.context.getString(R.string.payment_months));
                    }
                    ViewUtils.showView(ItemHolder.getPackagesLayout(itemHolder));
                    break;
                default:
                    break;
            }
            // Applied after every branch, including the default one, with the size chosen at the
            // top of this method.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }

        @Override
        public int getItemCount() {
            // Returns the count fixed in the constructor, not the current size of the section's
            // list.
            return itemCount;
        }
    }

    /**
     * Looks up all sub-views of a tile once at creation. Each section type shows only its own
     * group: vod, packages or tracks.
     */
    private class ItemHolder extends RecyclerView.ViewHolder
    {
        public ImageView poster;
        public TextView allText;
        public View vodLayout;
        public TextView vodName;
        public View packagesLayout;
        public ImageView packagesIcon;
        public TextView packagesName;
        public TextView packagesPrice;
        public TextView packagesValidity;
        public View tracksLayout;
        public ImageView tracksIcon;
        public TextView tracksTitle;
        
        public ItemHolder(final View view) {
            super(view);
            this.poster=(ImageView)view.findViewById(R.id.atv_ottme_item_poster);
            this.allText=(TextView)view.findViewById(R.id.atv_ottme_item_text_all);

            this.vodLayout=view.findViewById(R.id.atv_ottme_item_text_vod_layout);
            this.vodName=(TextView)view.findViewById(R.id.atv_ottme_item_text_vod_name);

            this.packagesLayout=view.findViewById(R.id.atv_ottme_item_text_layout_packages);
            this.packagesIcon=(ImageView)view.findViewById(R.id.atv_ottme_packages_icon);
            this.packagesName=(TextView)view.findViewById(R.id.atv_ottme_packages_name);
            this.packagesPrice=(TextView)view.findViewById(R.id.atv_ottme_packages_price);
            this.packagesValidity=(TextView)view.findViewById(R.id.atv_ottme_packages_validity);
            this.tracksLayout=view.findViewById(R.id.atv_ottme_item_text_layout_tracks);
            this.tracksIcon=(ImageView)view.findViewById(R.id.atv_ottme_tracks_icon);
            this.tracksTitle=(TextView)view.findViewById(R.id.atv_ottme_tracks_title);
        }

        public static ImageView getPoster(final ItemHolder itemHolder) {
            return itemHolder.poster;
        }

        public static TextView getPackagesPrice(final ItemHolder itemHolder) {
            return itemHolder.packagesPrice;
        }

        public static TextView getPackagesValidity(final ItemHolder itemHolder) {
            return itemHolder.packagesValidity;
        }

        public static View getPackagesLayout(final ItemHolder itemHolder) {
            return itemHolder.packagesLayout;
        }
        
        public static View getVodLayout(final ItemHolder itemHolder) {
            return itemHolder.vodLayout;
        }

        public static TextView getAllText(final ItemHolder itemHolder) {
            return itemHolder.allText;
        }

        public static TextView getVodName(final ItemHolder itemHolder) {
            return itemHolder.vodName;
        }

        public static ImageView getTracksIcon(final ItemHolder itemHolder) {
            return itemHolder.tracksIcon;
        }

        public static TextView getTracksTitle(final ItemHolder itemHolder) {
            return itemHolder.tracksTitle;
        }

        public static View getTracksLayout(final ItemHolder itemHolder) {
            return itemHolder.tracksLayout;
        }

        public static ImageView getPackagesIcon(final ItemHolder itemHolder) {
            return itemHolder.packagesIcon;
        }

        public static TextView getPackagesName(final ItemHolder itemHolder) {
            return itemHolder.packagesName;
        }
    }
}
