/*
 * Handles clicks on the dialog's six buttons, chosen by view id. Each add button records itself as
 * focusTarget, titles the picker, shows only its own list and posts a delayed message that focuses
 * that list's first row. Advance and more start another screen and post message 0 to close the
 * dialog; cancel closes it directly, and sure only calls save().
 */
package app.apisetting.dialog;

import common.view.util.ViewUtils;

import android.view.View;

import com.landelix.tv.R;
import com.landelix.tv.config.ATVConfigActivityMore;

public class ButtonClickListener implements View.OnClickListener {
    public final ApiSettingsDialog apiDialog;

    public ButtonClickListener(ApiSettingsDialog apiSettingsDialog) {
        this.apiDialog = apiSettingsDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atv_api_settings_ad_addr_add:
                this.apiDialog.focusTarget = this.apiDialog.adAddButton;
                // replaceAll drops every colon from the label, so a label such as "Server
                // address:" becomes "Server address".
                this.apiDialog.addrTitle.setText(this.apiDialog.activity.getString(R.string.xmsetting_ad_server_address).replaceAll(":", ""));
                ViewUtils.showView(this.apiDialog.addrLayout);
                ViewUtils.hideView(this.apiDialog.baseGridView);
                ViewUtils.showView(this.apiDialog.adGridView);
                // Code 3 makes ApiSettingsHandler scroll and focus adGridView, and code 2 below
                // does the same for baseGridView.
                this.apiDialog.handler.sendEmptyMessageDelayed(3, 300);
                break;
            case R.id.atv_api_settings_addr_add:
                this.apiDialog.focusTarget = this.apiDialog.addrAddButton;
                this.apiDialog.addrTitle.setText(this.apiDialog.activity.getString(R.string.xmsetting_server_address).replaceAll(":", ""));
                ViewUtils.showView(this.apiDialog.addrLayout);
                ViewUtils.showView(this.apiDialog.baseGridView);
                ViewUtils.hideView(this.apiDialog.adGridView);
                this.apiDialog.handler.sendEmptyMessageDelayed(2, 300);
                break;
            case R.id.atv_api_settings_button_advance:
                ViewUtils.launchActivity(this.apiDialog.activity, "com.android.tv.settings", "com.android.tv.settings.MainSettings");
                // The dismiss is queued through the handler, so it runs after this click handler
                // returns.
                this.apiDialog.handler.sendEmptyMessage(0);
                break;
            case R.id.atv_api_settings_button_cancel:
                this.apiDialog.dialog.dismiss();
                break;
            case R.id.atv_api_settings_button_more:
                // Settings are saved before the next screen starts, and save() may already close
                // the dialog when the base edit is non-empty.
                this.apiDialog.save();
                ViewUtils.startActivity(this.apiDialog.activity, ATVConfigActivityMore.class);
                this.apiDialog.handler.sendEmptyMessage(0);
                break;
            case R.id.atv_api_settings_button_sure:
                // The dialog stays open here when the base address edit is empty, because save()
                // dismisses it only in the other case.
                this.apiDialog.save();
                break;
        }
    }
}
