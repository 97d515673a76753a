/*
 * Shows the about screen: onCreate fills title and value TextViews from string resources,
 * DeviceInfo and the ConfigManager singleton, and wires the check-update button to onClick. The
 * first click creates one UpgradeManager and attaches the AboutListener to it. Every click, the
 * first included, then calls checkUpgrade(false). onPause closes the page when the shared Home-key
 * flag is set.
 */
package com.landelix.tv.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import player.control.PlaybackEventMarker;
import app.player.ToastView;
import app.settings2.AboutListener;
import app.install2.UpgradeManager;
import app.apisetting.util.DeviceInfo;
import app.apisetting.util.ThemeUtils;
import app.apisetting.util.ConfigManager;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;

/**
 *
 * About页面
 */
public class SettingsActivityAbout extends BaseActivity implements View.OnClickListener
{
    public TextView versionTitle;
    public TextView macTitle;
    public TextView versionText;
    public TextView macText;
    public TextView serviceText;
    public TextView introduceText;
    public Button checkUpdateButton;
    public ToastView toast;
    public Context appContext;

    /**
     * Created lazily on the first click and then reused, so repeated checks go through one manager
     * and its callback.
     */
    public UpgradeManager updateChecker = null;
    /**
     * Built once per activity instance, with this activity passed in, and handed to the manager in
     * onClick.
     */
    public PlaybackEventMarker updateListener = new AboutListener(this);

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.about_button_check_update){
            if(updateChecker == null){
                updateChecker = new UpgradeManager(this);
                // The callback is assigned before checkUpgrade runs, so even the first check
                // reports to the listener.
                updateChecker.upgradeCallback = updateListener;
            }
            updateChecker.checkUpgrade(false);
        }
    }

    @Override
    public void onCreate(Bundle arg0) 
    {
        super.onCreate(arg0);
        setContentView(R.layout.settings_about_activity);

        appContext = getApplicationContext();

        versionTitle = (TextView)findViewById(R.id.about_version_title);
        // Titles get a colon appended in code, so a string "Version" shows as "Version:".
        versionTitle.setText(appContext.getString(R.string.about_version) + ":");

        versionText = (TextView)findViewById(R.id.about_version);
        versionText.setText(DeviceInfo.getAppVersion(this));

        macTitle = (TextView)findViewById(R.id.about_mac_title);
        macTitle.setText(appContext.getString(R.string.about_mac)+ ":");

        macText = (TextView)findViewById(R.id.about_mac);
        macText.setText(DeviceInfo.getMacAddress());

        serviceText = (TextView)findViewById(R.id.about_service);
        // ConfigManager.getInstance().configInfo must be non-null by this point, or onCreate fails
        // here.
        serviceText.setText(ConfigManager.getInstance().configInfo.phoneNo);

        introduceText = (TextView)findViewById(R.id.about_introduce);
        introduceText.setText(ConfigManager.getInstance().configInfo.description);

        checkUpdateButton = (Button) findViewById(R.id.about_button_check_update);
        ThemeUtils.applyButtonBackground(checkUpdateButton);
        // The activity itself is the listener, so clicks reach onClick, which acts only for the
        // check-update button id.
        checkUpdateButton.setOnClickListener(this);
        toast = new ToastView(findViewById(R.id.about_toast));

    }

    @Override
    public void onPause() {
        super.onPause();

        // homeKeyPressed is a static flag shared with other settings pages. Clearing it consumes the
        // event, so only the first page paused after Home finishes itself.
        if(XMHomeEventReceiver.homeKeyPressed){
            XMHomeEventReceiver.homeKeyPressed=false;
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
