/*
 * Gives a focused episode item a scrolling name and an enlarged view, and returns it to an
 * ellipsized name at normal size when focus leaves.
 */
package app.player.osd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.apisetting.util.AnimationHelper;

import com.landelix.tv.R;

public class EpisodeFocusListener implements View.OnFocusChangeListener {

    /**
     * The adapter argument is not kept, so the listener holds no state of its own.
     */
    public EpisodeFocusListener(EpisodeListPanel.EpisodeAdapter episodeAdapter) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView textView = (TextView) v.findViewById(R.id.vod_episode_item_name);
        if (hasFocus) {
            // A marquee in a TextView only scrolls while the view is selected, so selection is
            // switched together with the ellipsize mode.
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            AnimationHelper.enlarge(v);
            return;
        }
        textView.setSelected(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        AnimationHelper.shrink(v);
    }
}
