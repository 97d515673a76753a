package app.special;

import android.view.View;

import com.landelix.tv.special.ATVSpecialActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

import common.view.util.ViewUtils;

/**
 * Opens the detail of the clicked title; the item's view id is its position in contents.
 */
public class SpecialItemClickListener implements View.OnClickListener {
    public final ATVSpecialActivity activity;

    public SpecialItemClickListener(ATVSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ElementContentInfo info = activity.contents.get(view.getId());
        ViewUtils.openDetail(activity, info.contentId, info.name);
    }
}
