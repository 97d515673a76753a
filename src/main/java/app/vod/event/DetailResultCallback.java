/*
 * After a sign-in attempt, shows the progress view and loads the detail again; success and failure
 * take the same path.
 */
package app.vod.event;

import common.view.util.ViewUtils;

import app.signin.GoogleSignInHelper;

import com.landelix.tv.vod.activity.ATVVodDetailActivity;

public class DetailResultCallback implements GoogleSignInHelper.SignInCallback {
    public final ATVVodDetailActivity activity;

    public DetailResultCallback(ATVVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        ViewUtils.showView(activity.loadProgress);
        activity.loadDetail();
    }
}
