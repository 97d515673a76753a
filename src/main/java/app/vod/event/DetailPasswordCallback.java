/*
 * Handles the parental password dialog for a detail page. Cancel finishes the activity, and a
 * correct password binds the content whatever rating is passed. A wrong password sets the content
 * info to null when pending content exists, then shows a failure toast.
 */
package app.vod.event;

import app.solletix.SolleTixDialog;

import com.landelix.tv.R;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

public class DetailPasswordCallback implements SolleTixDialog.SolleTixCallback {
    public final ATVVodDetailActivity activity;

    public DetailPasswordCallback(ATVVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onPasswordWrong() {
        if (activity.getPendingContentInfo() != null) {
            activity.setContentInfo((ElementContentInfo) null);
        }
        activity.getToast().show(activity.getHostActivity().getString(R.string.vod_parent_psw_fail));
    }

    @Override
    public void onPasswordCorrect(int rating) {
        activity.bindContent();
    }
}
