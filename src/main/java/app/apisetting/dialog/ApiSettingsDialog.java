/*
 * Builds a non-cancelable dialog for editing the base and ad API addresses and a debug flag, and
 * stores the results. The constructor inflates the layout, themes the buttons, links D-pad focus
 * and fills two address pickers from pipe-separated stored strings. Helper listeners and
 * ApiSettingsHandler read and write this object's public fields. An add button opens a picker, a
 * row click fills the matching edit, and save() writes the checkboxes and any changed address.
 * focusTarget is set when a picker opens so focus can return to the add button that opened it.
 */
package app.apisetting.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ApiAddressListener;
import app.apisetting.util.ApiInitializer;
import app.apisetting.util.ConfigManager;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.StorageUtil;
import app.apisetting.util.ThemeUtils;
import app.settings.CacheManager;
import app.settings.SettingsStore;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.acpi.ADApiManager;
import com.tellato.xmedia.acpi.XMediaAPIManager;

import java.io.File;

/**
 * Fields are public because ButtonClickListener, SelectAllFocusListener, ApiSettingsHandler and
 * BackKeyListener work on them directly.
 */
public class ApiSettingsDialog {
    public Button advanceButton;
    public ATVVerticalGridView adGridView;
    public AddressAdapter adAdapter;


    /**
     * These field initializers run before the constructor body and get this; the listeners only
     * keep the reference and read fields when an event arrives.
     */
    public View.OnFocusChangeListener focusListener = new SelectAllFocusListener(this);
    public View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * The handler's no-argument superclass constructor binds it to the Looper of the constructing
     * thread, so the dialog has to be built on a thread with a Looper, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ApiSettingsHandler(this);

    /**
     * Set by ButtonClickListener to the add button that opened the picker; it stays null until a
     * picker has been opened.
     */
    public View focusTarget;
    public Activity activity;
    public SettingsStore settings;
    public Dialog dialog = null;
    /**
     * save() casts this to ApiAddressListener before calling it, so a non-null callback must also
     * implement that interface or save throws ClassCastException.
     */
    public Callback callback = null;
    public Button sureButton;
    public EditText addrEdit;
    public Button addrAddButton;
    public EditText adAddrEdit;
    public Button adAddButton;
    public View addrLayout;
    public TextView addrTitle;
    public ATVVerticalGridView baseGridView;
    public AddressAdapter baseAdapter;
    public CheckBox baseCheckBox;
    public CheckBox adCheckBox;
    public CheckBox debugCheckBox;
    public ImageView logo;
    public Button cancelButton;
    public Button moreButton;

    @SuppressLint("InflateParams")
    public ApiSettingsDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.settings = SettingsStore.getInstance();

        dialog = new Dialog(this.activity, R.style.no_title_dialog);
        LayoutInflater infater = LayoutInflater.from(this.activity);
        View dialogView = infater.inflate(R.layout.dialog_apisetting, null);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.setContentView(dialogView);
        // With cancelable off, Back and outside touches do not cancel the dialog; BackKeyListener
        // consumes Back so that it only closes the picker.
        dialog.setCancelable(false);

        logo = dialogView.findViewById(R.id.atv_api_settings_logo);
        logo.setAdjustViewBounds(true);
        // Maximum logo height in pixels is 80 on a full HD display and 53 otherwise.
        logo.setMaxHeight(DisplayUtil.isFullHd() ? 80 : 53);

        sureButton = dialogView.findViewById(R.id.atv_api_settings_button_sure);
        ThemeUtils.applyButtonBackground(sureButton);
        sureButton.setOnClickListener(this.clickListener);

        cancelButton = dialogView.findViewById(R.id.atv_api_settings_button_cancel);
        ThemeUtils.applyButtonBackground(cancelButton);
        cancelButton.setOnClickListener(this.clickListener);
        advanceButton = dialogView.findViewById(R.id.atv_api_settings_button_advance);
        ThemeUtils.applyButtonBackground(advanceButton);

        advanceButton.setOnClickListener(this.clickListener);
        moreButton = dialogView.findViewById(R.id.atv_api_settings_button_more);
        ThemeUtils.applyButtonBackground(moreButton);
        moreButton.setOnClickListener(this.clickListener);

        // Right moves along sure, cancel, advance, more, and the last button points to itself so
        // focus cannot leave the row to the right.
        sureButton.setNextFocusRightId(cancelButton.getId());
        cancelButton.setNextFocusRightId(advanceButton.getId());
        advanceButton.setNextFocusRightId(moreButton.getId());
        moreButton.setNextFocusRightId(moreButton.getId());

        // The first button points left to itself, so the row is closed at both ends.
        sureButton.setNextFocusLeftId(sureButton.getId());
        cancelButton.setNextFocusLeftId(sureButton.getId());
        advanceButton.setNextFocusLeftId(cancelButton.getId());
        moreButton.setNextFocusLeftId(advanceButton.getId());


        addrEdit = dialogView.findViewById(R.id.atv_api_settings_addr);
        addrEdit.setOnFocusChangeListener(this.focusListener);

        addrAddButton = dialogView.findViewById(R.id.atv_api_settings_addr_add);

        // A theme index other than 0, 1 or 2 leaves the background the layout gives this button.
        if (ThemeUtils.themeIndex == 0) {
            addrAddButton.setBackgroundResource(R.drawable.backdoor_add_selector);
        } else if (ThemeUtils.themeIndex == 1) {
            addrAddButton.setBackgroundResource(R.drawable.backdoor_add_selector_red);
        } else if (ThemeUtils.themeIndex == 2) {
            addrAddButton.setBackgroundResource(R.drawable.backdoor_add_selector_green);
        }
        baseCheckBox = dialogView.findViewById(R.id.atv_api_settings_cb_base);
        addrAddButton.setOnClickListener(this.clickListener);

        adAddrEdit = dialogView.findViewById(R.id.atv_api_settings_ad_addr);
        adAddrEdit.setOnFocusChangeListener(this.focusListener);

        adAddButton = dialogView.findViewById(R.id.atv_api_settings_ad_addr_add);

        if (ThemeUtils.themeIndex == 0) {
            adAddButton.setBackgroundResource(R.drawable.backdoor_add_selector);
        } else if (ThemeUtils.themeIndex == 1) {
            adAddButton.setBackgroundResource(R.drawable.backdoor_add_selector_red);
        } else if (ThemeUtils.themeIndex == 2) {
            adAddButton.setBackgroundResource(R.drawable.backdoor_add_selector_green);
        }
        adCheckBox = dialogView.findViewById(R.id.atv_api_settings_cb_ad);
        adAddButton.setOnClickListener(this.clickListener);

        debugCheckBox = dialogView.findViewById(R.id.atv_api_settings_cb_debug);

        // Arguments run in the order view, up, down, left, right; for example addrEdit stays on
        // itself when going up or left, goes down to baseCheckBox and right to addrAddButton.
        linkFocus(addrEdit, addrEdit, baseCheckBox, addrEdit, addrAddButton);
        linkFocus(addrAddButton, addrAddButton, baseCheckBox, addrEdit, baseCheckBox);
        linkFocus(baseCheckBox, addrEdit, adAddrEdit, addrAddButton, addrEdit);
        linkFocus(adAddrEdit, baseCheckBox, adCheckBox, baseCheckBox, adAddButton);
        linkFocus(adAddButton, baseCheckBox, adCheckBox, adAddrEdit, adCheckBox);
        linkFocus(adCheckBox, adAddrEdit, sureButton, sureButton, debugCheckBox);
        linkFocus(debugCheckBox, adAddrEdit, sureButton, adCheckBox, sureButton);


        addrLayout = dialogView.findViewById(R.id.api_settings_addr_layout);
        addrTitle = dialogView.findViewById(R.id.api_settings_addr_title);
        baseGridView = dialogView.findViewById(R.id.api_settings_addr_base_gridview);
        adGridView = dialogView.findViewById(R.id.api_settings_addr_ad_gridview);

        String[] apiAddrs = SettingsStore.getInstance().getApiAddrs().split("\\|");
        baseAdapter = new AddressAdapter(this.activity, apiAddrs, this.handler);
        baseGridView.setAdapter(baseAdapter);

        String[] adAddrs = SettingsStore.getInstance().getAdApiAddrs().split("\\|");
        adAdapter = new AddressAdapter(this.activity, adAddrs, this.handler);
        adGridView.setAdapter(adAdapter);
    }

    /**
     * Saves the three checkbox states and the debug mode on every call. An address is applied only
     * when its edit is non-empty and its normalized form differs from the stored one. The dialog
     * is dismissed only when the base address edit is non-empty, so with that field empty the
     * dialog stays open.
     */
    public final void save() {
        SettingsStore.getInstance().setApiAddrDefault(baseCheckBox.isChecked());
        SettingsStore.getInstance().setAdApiAddrDefault(adCheckBox.isChecked());
        SettingsStore.getInstance().setDebugStatus(debugCheckBox.isChecked());
        String adaddress;
        String apiaddress;
        // The debug checkbox controls both the player flag and debug mode in both API managers, so
        // they always stay in step.
        if (debugCheckBox.isChecked()) {
            MainApplication.useNewPlayer = true;
            XMediaAPIManager.newInstance().setDebug(true);
            ADApiManager.newInstance().setDebug(true);
        } else {
            MainApplication.useNewPlayer = false;
            XMediaAPIManager.newInstance().setDebug(false);
            ADApiManager.newInstance().setDebug(false);
        }
        // The isEmpty test comes first, so normalizeAddress never sees empty text, and adaddress
        // is assigned only when that test passes.
        if (!adAddrEdit.getText().toString().isEmpty() && !settings.getAdApiAddr()
                .equals((adaddress = normalizeAddress(adAddrEdit.getText().toString())))) {
            ADApiManager.newInstance().setAPIAddress(adaddress);
            settings.setAdApiAddr(adaddress);
            // Ad initialization starts only after the new address is set on the manager and
            // stored.
            ApiInitializer.getInstance().startAdInit();
        }
        if (!addrEdit.getText().toString().isEmpty()) {
            if (!settings.getApiAddr()
                    .equals((apiaddress = normalizeAddress(addrEdit.getText().toString())))) {
                // A new API server invalidates the stored account data and cached files
                SettingsStore store = SettingsStore.getInstance();
                store.setStatus(0);
                store.setUserId("");
                store.setToken("");
                store.setUserBalance("");
                store.setUserEmail("");
                store.setUserHead("");
                store.setUserMobile("");
                store.setUserIntegral("");
                store.setUserPackage("");
                store.setPassword("");
                store.setTenantUrl("");
                // The app file directory is deleted first and StorageUtil.init then runs again;
                // the two calls have to stay in this order.
                StorageUtil.deleteRecursive(new File(StorageUtil.getAppFilePath("")));
                StorageUtil.init(activity, MainApplication.debugMode);
                CacheManager.getInstance().clearCache(this.activity);
                ConfigManager.getInstance().configInfo = null;
                // The new address is stored after all the clearing, so the callback below runs
                // with settings already pointing at it.
                settings.setApiAddr(apiaddress);
                if (this.callback != null) {
                    ((ApiAddressListener) this.callback).onAddressEntered(apiaddress);
                }
            }
            // Runs whenever the base edit is non-empty, even when the address has not changed.
            dialog.dismiss();
        }
    }


    public final String normalizeAddress(String address4save) {
        String address = new String(address4save);
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        // Convert the last three characters of the address to lowercase
        int len = address.length();
        return address.substring(0, len - 3) + address.substring(len - 3).toLowerCase();
    }

    /**
     * Sets the view's four D-pad neighbours by id, so each target view needs a real id for the
     * link to work.
     */
    public final void linkFocus(View view, View top, View bottom, View left, View right) {
        view.setNextFocusUpId(top.getId());
        view.setNextFocusDownId(bottom.getId());
        view.setNextFocusLeftId(left.getId());
        view.setNextFocusRightId(right.getId());
    }


    /**
     * Receives the normalized base address after save() has stored it.
     */
    public static interface Callback {
        void onAddressEntered(String address);
    }

}
