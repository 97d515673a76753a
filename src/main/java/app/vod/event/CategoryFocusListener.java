/*
 * Styles a category menu row as focus enters or leaves it. When focus enters a row other than
 * activity.selectedIndex, it also hides the content views and schedules loading that category. A
 * row's view id is its index into activity.categories. The load goes to activity.mHandler as
 * message 2, carrying the category id, after 500 ms. Any pending message 2 is removed first, so
 * moving quickly through rows 3, 4 and 5 loads only row 5.
 */
package app.vod.event;

import common.view.util.ViewUtils;
import androidx.core.content.ContextCompat;
import app.apisetting.util.ThemeUtils;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landelix.tv.R;
import com.landelix.tv.vod.activity.ATVVodCategoryActivity;
import com.tellato.xmedia.elements.ElementCategoryInfo;

public class CategoryFocusListener implements View.OnFocusChangeListener {
    public final ATVVodCategoryActivity activity;

    public CategoryFocusListener(ATVVodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        TextView textView = (TextView) view.findViewById(R.id.vod_category_menu_name);
        if (gainFocus) {
            // Selected plus MARQUEE scrolls a long name while the row is focused; losing focus
            // switches back to an end ellipsis.
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setTextColor(ContextCompat.getColor(activity.context, R.color.color_eeeeee));
            // themeIndex picks the focus color; any other value leaves the background as it was.
            if (ThemeUtils.themeIndex == 0) {
                view.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.color_006aeb));
            } else if (ThemeUtils.themeIndex == 1) {
                view.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.color_bd0307));
            } else if (ThemeUtils.themeIndex == 2) {
                view.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.color_97BA31));
            }
            if (activity.selectedIndex == view.getId()) {
                return;
            }
            activity.showLoadingView();
            ViewUtils.hideView(activity.contentGrid);
            ViewUtils.hideView(activity.horizontalGrid);
            ViewUtils.hideView(activity.topLayout);
            activity.title = activity.categories.get(view.getId()).categoryName;
            activity.selectedIndex = view.getId();
            Message message = new Message();
            message.what = 2;
            message.obj = activity.categories.get(view.getId()).categoryId;
            activity.mHandler.removeMessages(2);
            activity.mHandler.sendMessageDelayed(message, 500);
            return;
        }
        textView.setSelected(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(activity.context, R.color.color_acacac));
        // The key listener sets focusRestore only when DPAD_RIGHT hands focus to a content list,
        // so that row keeps a dark background as the current category. After any other key its
        // background is cleared.
        if (activity.focusRestore) {
            view.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.color_2b2d2f));
        } else {
            view.setBackgroundResource(0);
        }
    }
}
