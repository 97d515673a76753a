/*
 * Base for detail-page row presenters. The constructor stores the activity, context, row view, row
 * data and page handler. Subclasses provide the focus, click and key callbacks, so a presenter can
 * be set directly as a listener on its views, as AdBannerItem does with its banners.
 */
package app.vod.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.landelix.tv.vod.activity.ATVVodDetailActivity;

/**
 * The basic class of the detail page components
 */
public abstract class DetailItemBase implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    public Activity activity;
    public Context context;
    /**
     * Holds the RowItem passed to the constructor as item.
     */
    public ATVVodDetailActivity.RowItem detailCallback;
    public View itemView;

    public Handler handler;

    public DetailItemBase(Activity activity, Context context, View itemView, ATVVodDetailActivity.RowItem item, Handler detailHandler) {
        this.activity = activity;
        this.context = context;
        this.itemView = itemView;
        this.detailCallback = item;
        this.handler = detailHandler;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void reset() {

    }
}
