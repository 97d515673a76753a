/*
 * Click handler that starts SettingsActivityMain from the activity held by its OfflineAppsDialog
 * owner; it ignores which view was clicked and does not dismiss the dialog.
 */
package app.dialog;

import android.view.View;

import common.view.util.ViewUtils;

import com.landelix.tv.setting.SettingsActivityMain;

/*** 设置点击事件监听
 */
public class SettingsClickListener implements View.OnClickListener {

    public final OfflineAppsDialog owner;

    public SettingsClickListener(OfflineAppsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.startActivity(owner.activity, SettingsActivityMain.class);
    }

}
