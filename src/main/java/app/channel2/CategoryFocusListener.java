package app.channel2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.message.XMMessageActivity;

/**
 * Styles a category row as focus enters or leaves it; theme and focus state are read on each call.
 */
public class CategoryFocusListener implements View.OnFocusChangeListener {
    public final XMMessageActivity activity;

    public CategoryFocusListener(XMMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean isFocused) {
        TextView name = (TextView)v.findViewById(R.id.atv_msg_category_name);
        if(isFocused) {
            // A TextView marquee scrolls only while the view is selected, so selection is set
            // before switching to MARQUEE.
            name.setSelected(true);
            name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            name.setTextColor(ContextCompat.getColor(activity.appContext, R.color.color_eeeeee));

            // Theme indexes other than 0 to 2 leave the background as it was.
            switch (ThemeUtils.themeIndex) {
                case 0:
                    v.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.color_006aeb));
                    break;
                case 1:
                    v.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.color_bd0307));
                    break;
                case 2:
                    v.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.color_97BA31));
                    break;
            }
        } else {
            name.setSelected(false);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextColor(ContextCompat.getColor(activity.appContext, R.color.color_acacac));

            // If focus moved on into the content grid, the row keeps a muted highlight so the
            // chosen category stays marked.
            if(!activity.categoryFocused) {
                v.setBackgroundResource(0);
            } else {
                v.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.color_2b2d2f));
            }
        }
    }
}
