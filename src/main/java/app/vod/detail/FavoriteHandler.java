/*
 * Applies a favorite-state result to the owning brief page. Message what 0 clears the content's
 * favorite flag and shows the unsaved icon, and 1 sets it and shows the saved icon; other codes
 * are ignored.
 */
package app.vod.detail;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.landelix.tv.R;

public class FavoriteHandler extends Handler {
    public final VodDetailBriefPage owner;

    public FavoriteHandler(VodDetailBriefPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.contentInfo.isFavorites = false;
                owner.saveIcon.setBackgroundResource(R.mipmap.vod_save);
                break;
            case 1:
                owner.contentInfo.isFavorites = true;
                owner.saveIcon.setBackgroundResource(R.mipmap.vod_saved);
                break;
        }
    }
}
