/*
 * Settings screen with six checkboxes and a field for the IoT play URL. onCreate fills the
 * controls from the static MainApplication flags and the stored URL. onPause writes every control
 * back into SettingsStore preferences, rereads all flags through loadConfig and posts a
 * StateHolder event with code 8211. Some controls map to differently named flags: the message box
 * drives useCache through "message_status", and the pip box drives useLocaleOverride through
 * "pip_status".
 */
package com.landelix.tv.config;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.apisetting.dialog.MoreFocusListener;
import app.home.StateHolder;
import app.settings.SettingsStore;

import common.util.text.format.StringUtils;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;

import org.greenrobot.eventbus.EventBus;

public class ATVConfigActivityMore extends BaseActivity {

    public CheckBox liveCheck;
    public CheckBox smallPlayerCheck;
    public CheckBox messageCheck;
    public CheckBox todayDataCheck;
    public CheckBox copyCheck;
    public CheckBox pipCheck;

    public Context appContext;

    public EditText iotPlayUrlEdit;

    public View iotPlayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings_config_more_activity);

        appContext = this.getApplicationContext();

        liveCheck = (CheckBox) findViewById(R.id.more_cb_liveplayer);
        smallPlayerCheck = (CheckBox) findViewById(R.id.more_cb_smallplayer);
        messageCheck = (CheckBox) findViewById(R.id.more_cb_message);
        this.pipCheck = (CheckBox) findViewById(R.id.more_cb_pip);
        todayDataCheck = (CheckBox) findViewById(R.id.more_cb_mix_todaydata);
        this.copyCheck = (CheckBox) findViewById(R.id.more_cb_copy);

        this.iotPlayLayout = findViewById(R.id.more_iot_playurl_layout);
        this.iotPlayUrlEdit = (EditText)findViewById(R.id.more_iot_playurl_edittext);

        this.iotPlayUrlEdit.setOnFocusChangeListener(new MoreFocusListener(ATVConfigActivityMore.this));

        // The boxes show the static flags, not the preferences, so they reflect whatever
        // loadConfig or another writer set last.
        liveCheck.setChecked(MainApplication.livePlayerEnabled);
        smallPlayerCheck.setChecked(MainApplication.smallPlayerEnabled);
        messageCheck.setChecked(MainApplication.useCache);
        pipCheck.setChecked(MainApplication.useLocaleOverride);
        todayDataCheck.setChecked(MainApplication.todayPageDataEnabled);
        copyCheck.setChecked(MainApplication.copyScreenEnabled);

        SettingsStore store = SettingsStore.getInstance();
        iotPlayUrlEdit.setText(store.getIotPlayUrl());


    }

    /**
     * Copies the stored preferences into the static flags. When a key is missing, message and pip
     * default to true, and small player, copy screen and today data default to false.
     */
    public static void loadConfig() {
        MainApplication.livePlayerEnabled = SettingsStore.getInstance().isLivePlayerStatus();
        MainApplication.smallPlayerEnabled = SettingsStore.prefs.getBoolean("smallplayer_status", false);
        MainApplication.useCache = SettingsStore.prefs.getBoolean("message_status", true);
        MainApplication.useLocaleOverride = SettingsStore.prefs.getBoolean("pip_status", true);
        MainApplication.copyScreenEnabled = SettingsStore.prefs.getBoolean("copy_screen", false);
        MainApplication.todayPageDataEnabled = SettingsStore.prefs.getBoolean("today_page_data_status", false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Code carried by the StateHolder event that onPause posts.
     */
    private static final int ROLL_BACK_HOME_PAGE = 8211;
    @Override
    public void onPause() {
        super.onPause();
        // Each preference is written with its own synchronous commit, so the values are on disk
        // before loadConfig reads them back.
        SettingsStore.getInstance().setLivePlayerStatus(liveCheck.isChecked());

        SettingsStore.prefs.edit().putBoolean("smallplayer_status", smallPlayerCheck.isChecked()).commit();


        SettingsStore.prefs.edit().putBoolean("message_status", messageCheck.isChecked()).commit();

        SettingsStore.prefs.edit().putBoolean("pip_status", pipCheck.isChecked()).commit();

        SettingsStore.prefs.edit().putBoolean("today_page_data_status", todayDataCheck.isChecked()).commit();
        String newPlayUrl = iotPlayUrlEdit.getText().toString();
        StringUtils.putString(SettingsStore.prefs, "iot_playurl", newPlayUrl);
        SettingsStore.prefs.edit().putBoolean("copy_screen", this.copyCheck.isChecked()).commit();

        // loadConfig rereads copy_screen together with every other flag, so all the statics end up
        // matching the values just stored.
        MainApplication.copyScreenEnabled = this.copyCheck.isChecked();
        loadConfig();
        // The home-key flag is consumed and reset here, which finishes this screen. The
        // StateHolder event is posted whether or not that happens.
        if(XMHomeEventReceiver.homeKeyPressed){
            XMHomeEventReceiver.homeKeyPressed = false;
            // close activity
            this.finish();
        }
        EventBus.getDefault().post(new StateHolder(ROLL_BACK_HOME_PAGE));
    }
}
