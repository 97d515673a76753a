/*
 * Handles messages for the main activity: each message first goes to the home screen, when one
 * exists, then is dispatched by its what code. The codes cover a toast from a string resource,
 * home initialization, an upgrade check, finishing the activity, a delayed upgrade check plus home
 * ad, showing the API settings dialog prefilled from stored settings, and ad initialization; other
 * codes do nothing.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.apisetting.dialog.ApiSettingsDialog;
import app.apisetting.util.ApiInitializer;
import app.apisetting.util.LogoLoader;
import app.install2.UpgradeManager;
import app.settings.SettingsStore;
import common.view.util.ViewUtils;

import com.landelix.tv.MainActivity;

public class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The home screen sees every message, including codes this switch also handles, before the
        // switch runs.
        if (MainActivity
                .getHomeScreen(activity) != null) {
            MainActivity
                    .getHomeScreen(activity).dispatchMessage(msg);
        }

        switch (msg.what) {
            case 25:
                // arg1 must be a string resource id, resolved through the host activity.
                MainActivity.getToastView(activity).show(MainActivity
                        .getHostActivity(activity).getString(msg.arg1));
                break;
            case 9:
                MainActivity.triggerInitHome(activity);
                break;
            case 5:
                if (MainActivity
                        .getSearchResult(activity) == null) {
                    // The upgrade manager is created once and kept through setSearchResult; later
                    // code 5 messages reuse it.
                    MainActivity.setSearchResult(activity, new UpgradeManager(MainActivity
                            .getHostActivity(activity)));
                }
                MainActivity.getSearchResult(activity).checkUpgrade(true);
                break;
            case 17:
                activity.finish();
                break;
            case 16:
                // Launches from leanback or voice search skip both the home ad and the upgrade
                // check.
                if (MainActivity.fromLeanback || MainActivity.fromVoiceSearch) {
                    break;
                }
                // Queues code 5 after 5000 ms, so the upgrade check runs five seconds after this
                // message.
                activity.eventHandler.sendEmptyMessageDelayed(5, 5000);
                MainActivity.playHomeAd(activity);
                break;
            // Code 32 does nothing here; the home screen still received it above.
            case 32:
                break;
            case 18:
                // The settings dialog is built once and stored through setPlayer, then reused each
                // time code 18 arrives.
                if (MainActivity.getPlayer(activity) == null) {
                    MainActivity.setPlayer(activity, new ApiSettingsDialog(
                            MainActivity.getHostActivity(activity),
                            MainActivity.getEventListener(activity)));
                }
                ApiSettingsDialog dialog = MainActivity.getPlayer(activity);
                // Refilling happens only when the dialog is absent or hidden, so a visible dialog
                // keeps what the user has typed.
                if (dialog.dialog == null || !dialog.dialog.isShowing()) {
                    ViewUtils.prepareView(dialog.addrEdit);
                    // Prefill the address field and move the cursor to its end
                    String address = dialog.settings.getApiAddr();
                    if (!TextUtils.isEmpty(address)) {
                        dialog.addrEdit.setText(address);
                        dialog.addrEdit.setSelection(address.length());
                    }
                    ViewUtils.requestFocus((View) dialog.addrEdit);
                    String secondaryAddress = dialog.settings.getAdApiAddr();
                    // An empty stored secondary address leaves the field's current text in place.
                    if (!TextUtils.isEmpty(secondaryAddress)) {
                        dialog.adAddrEdit.setText(secondaryAddress);
                    }
                    // Each box is set from its stored setting every time the dialog is
                    // refilled.
                    dialog.baseCheckBox.setChecked(SettingsStore.getInstance().isApiAddrDefault());
                    dialog.adCheckBox.setChecked(SettingsStore.getInstance().isAdApiAddrDefault());
                    dialog.debugCheckBox.setChecked(SettingsStore.getInstance().isDebugStatus());
                    LogoLoader.getInstance().loadLogo(dialog.activity, dialog.logo);
                    Dialog shownDialog = dialog.dialog;
                    // When dialog.dialog is null the fields are still filled, but nothing is
                    // shown.
                    if (shownDialog != null && !shownDialog.isShowing()) {
                        dialog.dialog.show();
                    }
                }
                break;
            case 38:
                // ServerCheckHandler queues code 38 five seconds after a failed server check, so
                // this retries ad initialization.
                ApiInitializer.getInstance().startAdInit();
                break;
            default:
        }
    }
}
