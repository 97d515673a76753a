/*
 * Runs the delayed category loads queued from the menu. Both codes first apply the style check for
 * activity.selectedIndex, then call loadContents with the category id in obj. Code 2 passes 0 and
 * code 3 passes arg1; other codes are ignored.
 */
package app.vod.event;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.vod.activity.ATVVodCategoryActivity;

public class CategoryHandler extends Handler {
    public final ATVVodCategoryActivity activity;

    public CategoryHandler(ATVVodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                activity.checkHorizontalStyle(activity.selectedIndex);
                activity.loadContents((String) message.obj, 0);
                return;
            case 3:
                activity.checkHorizontalStyle(activity.selectedIndex);
                activity.loadContents((String) message.obj, message.arg1);
                return;
        }
    }
}
