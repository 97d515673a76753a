/*
 * Shows the sign-in screen. onCreate sizes and loads a logo chosen by locale and wires one button
 * that opens a login dialog, while a login manager built from this activity and a toast view
 * drives the sign-in work. onDestroy tears that manager down by clearing its handler and
 * cancelling its background tasks. onPause reports a cancelled result.
 */
package com.landelix.tv.signin;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.login.LoginDialog;
import app.login.facebook.FacebookLoginManager;
import app.apisetting.util.ConfigManager;
import app.apisetting.util.DeviceInfo;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import app.player.ToastView;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;

public class MeSigninActivity extends BaseActivity implements View.OnClickListener {
    public LoginDialog dialogHelper;
    public FacebookLoginManager loginPresenter;
    public ImageView logoView;
    public View usernameView;
    public ToastView toastView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_signin_activity);
        toastView = new ToastView(findViewById(R.id.login_toast));
        loginPresenter = new FacebookLoginManager(this, toastView);

        // logo
        logoView = (ImageView) findViewById(R.id.login_logo);
        logoView.setAdjustViewBounds(true);
        // Caps the logo height at 66 pixels on full-HD displays and 44 otherwise; adjustViewBounds
        // keeps the aspect ratio as it scales down.
        if (DisplayUtil.isFullHd()){
            logoView.setMaxHeight(66);
        }else{
            logoView.setMaxHeight(44);
        }

        // url
        String logoUrl = DeviceInfo.isChineseLocale(MainApplication.appContext) ? ConfigManager.getInstance().getConfigInfo().zh_logo : ConfigManager.getInstance().getConfigInfo().en_logo;

        ThemeUtils.getLogoResId();
        // The local mipmap logo is passed as the default image alongside the locale's URL.
        ImageLoader.getInstance().loadImage(logoView, logoUrl, R.mipmap.myrepublic_logo, this);

        usernameView = findViewById(R.id.login_username);
        ThemeUtils.applyButtonBackground(usernameView);
        usernameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_username:
                // The dialog helper is created on the first click and reused; the dialog is shown
                // only when it exists and is not already visible, so repeated presses do not stack
                // it.
                if (dialogHelper == null) {
                    dialogHelper = new LoginDialog(this);
                }
                Dialog dialog = dialogHelper.dialog;
                if (dialog != null && !dialog.isShowing()) {
                    dialogHelper.dialog.show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop pending messages and running tasks of the login flow
        loginPresenter.handler.removeMessages(2);
        loginPresenter.handler.removeMessages(3);
        loginPresenter.handler.removeCallbacksAndMessages(null);
        loginPresenter.cancelTask((AsyncTask) null);
        loginPresenter.cancelTask(loginPresenter.loginTask);
        loginPresenter.cancelTask(loginPresenter.signInStatusTask);
        loginPresenter.cancelTask(loginPresenter.userInfoTask);
        loginPresenter.cancelTask(loginPresenter.registerTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
        // Runs on every pause, after the home-key check, and replaces any result set earlier with
        // a cancelled one.
        setResult(RESULT_CANCELED, new Intent());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
