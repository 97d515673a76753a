/*
 * Carries out the messages that ButtonClickListener and AddressAdapter post, on the shared
 * ApiSettingsDialog. A picked address goes into the edit whose picker list is visible, and then
 * the picker closes and focus goes back to focusTarget. Messages 2 and 3 scroll their list to the
 * top and focus its first row.
 */
package app.apisetting.dialog;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ApiSettingsHandler extends Handler {
    public final ApiSettingsDialog apiDialog;

    public ApiSettingsHandler(ApiSettingsDialog apiSettingsDialog) {
        super();
        this.apiDialog = apiSettingsDialog;
    }

    // 0: close the dialog, 1: an address was picked, 2/3: focus the first entry of a list
    @Override
    public void handleMessage(Message message) {
        View view;

        if (message.what == 0) {
            this.apiDialog.dialog.dismiss();
        } else if (message.what == 1) {
            // The base list is checked first, and ButtonClickListener shows only one list at a
            // time, so the visible list decides which edit gets the address.
            if (ViewUtils.isViewVisible(this.apiDialog.baseGridView)) {
                this.apiDialog.addrEdit.setText((String) message.obj);
            } else if (ViewUtils.isViewVisible(this.apiDialog.adGridView)) {
                this.apiDialog.adAddrEdit.setText((String) message.obj);
            }
            ViewUtils.hideView(this.apiDialog.addrLayout);
            ViewUtils.requestFocus(this.apiDialog.focusTarget);
        } else {
            RecyclerView gridView;

            if (message.what == 2) {
                this.apiDialog.baseGridView.scrollToPosition(0);
                gridView = this.apiDialog.baseGridView;
            } else if (message.what == 3) {
                this.apiDialog.adGridView.scrollToPosition(0);
                gridView = this.apiDialog.adGridView;
            } else {
                // Any other message code is ignored.
                return;
            }
            // findViewByPosition returns null when row 0 has no laid-out view yet;
            // ButtonClickListener sends these codes 300 ms after showing the list.
            view = gridView.getLayoutManager().findViewByPosition(0);
            ViewUtils.requestFocus(view);
        }
    }
}
