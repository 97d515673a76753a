package com.landelix.tv.me;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.settings.SettingsStore;
import app.signin.GoogleSignInHelper;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.signin.MeSigninActivity;

import org.robolectric.Robolectric;

/** Signs in as a user does, through the app's sign-in code and the server's side of it. */
public final class SignIn {
    private SignIn() {
    }

    /** The sign-in screen's device code, approved on the server's side; returns that screen. */
    public static MeSigninActivity withFacebook() {
        MeSigninActivity activity = Robolectric.buildActivity(MeSigninActivity.class).setup().get();
        activity.findViewById(R.id.login_username).performClick();
        Dialog dialog = activity.dialogHelper.dialog;
        TextView code = dialog.findViewById(R.id.fc_code);
        StubbedApp.await(() -> code.getText().length() > 0);
        assertNotNull(StubbedApp.server.approveFacebook(code.getText().toString()));
        StubbedApp.await(() -> SettingsStore.getInstance().isStatusEnabled());
        return activity;
    }

    /** The Google sign-in result the app's detail screen hands on, for an account of the seed. */
    public static void withGoogle(String accountId) {
        Intent result = new Intent().putExtra("Id", accountId).putExtra("IdToken", "google-id-token")
                .putExtra("Email", accountId).putExtra("DisplayName", "");
        new GoogleSignInHelper(null).handleSignInResult(result);
        StubbedApp.await(() -> SettingsStore.getInstance().isStatusEnabled());
    }
}
