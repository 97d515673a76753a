/*
 * When either address edit gains focus, its cursor moves to the end of its text; other views and
 * focus loss are ignored.
 */
package app.apisetting.dialog;

import android.view.View;
import android.widget.EditText;

import com.landelix.tv.R;

public class SelectAllFocusListener implements View.OnFocusChangeListener {
    public final ApiSettingsDialog apiDialog;

    public SelectAllFocusListener(ApiSettingsDialog apiSettingsDialog) {
        this.apiDialog = apiSettingsDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText target;

        if (hasFocus) {
            if (view.getId() == R.id.atv_api_settings_addr) {
                target = this.apiDialog.addrEdit;
            } else if (view.getId() == R.id.atv_api_settings_ad_addr) {
                target = this.apiDialog.adAddrEdit;
            } else {
                return;
            }
            // A single-argument setSelection places the cursor with no selected range, so text of
            // 12 characters puts it at index 12, after the last character.
            target.setSelection(target.getText().length());
        }
    }
}
