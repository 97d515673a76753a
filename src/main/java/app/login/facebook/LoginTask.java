/*
 * Performs the app's own login with values from the Graph login. On success it copies the returned
 * account fields into SettingsStore and then calls back to the manager. The callback must be a
 * LoginTaskCallback. A failure posts an error text through the manager, except code 1001, which
 * starts registration instead.
 */
package app.login.facebook;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemProperties;

import app.settings.SettingsStore;
import com.landelix.tv.R;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

public class LoginTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
    public String accessToken;
    public LoginCallback callback;
    public Context context;
    public String deviceKey;
    public String userName;

    /**
     * Marker type; onPostExecute casts it to LoginTaskCallback.
     */
    public interface LoginCallback {
    }

    @Override
    public ReturnDefaultElement doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }
        // Each login also sends the device serial, read from the ro.serialno system property.
        return new XMediaUserImp().login(this.accessToken, this.userName, true, "facebook", SystemProperties.get("ro.serialno"), this.deviceKey);
    }

    @Override
    public void onPostExecute(ReturnDefaultElement result) {
        if (!isCancelled()) {
            // A null result or any nonzero code counts as a failure.
            if (result == null || result.resultCode != 0) {
                // With no callback a failure is silent, because the manager is reached only
                // through the callback.
                if (this.callback != null) {
                    String Result_Fail = this.context.getString(R.string.login_fail);
                    LoginTaskCallback loginTaskCallback = (LoginTaskCallback) callback;
                    FacebookLoginManager controller = loginTaskCallback.controller;
                    // 1001: register the account first, then log in again
                    if(result != null && result.resultCode == 1001){
                        controller.cancelTask(controller.registerTask);
                        controller.registerTask = controller.new RegisterTask();
                        controller.registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }else{
                        controller.postMessage(Result_Fail);
                    }
                }
                return;
            }
            SettingsStore settingsStore = SettingsStore.getInstance();
            // Status 1 is stored first, then each account field; result.userInfo must be non-null
            // from here on, or these calls throw.
            settingsStore.setStatus(1);
            settingsStore.setToken(result.token);
            settingsStore.setUserBalance(result.userInfo.balance);
            settingsStore.setUserEmail(result.userInfo.email);
            settingsStore.setUserHead(result.userInfo.avatar);
            // An integral of "0" is stored as "100", while any other value such as "250" is stored
            // unchanged; a null integral throws here.
            settingsStore.setUserIntegral(result.userInfo.integral.equals("0") ? "100" : result.userInfo.integral);
            settingsStore.setUserMobile(result.userInfo.phone);
            settingsStore.setUserPackage(result.userInfo.validPackage);
            settingsStore.setNickname(result.userInfo.nickName);
            settingsStore.setUserId(result.userInfo.userid);
            // onLoginSuccess overwrites this username with userCode right afterwards.
            settingsStore.setUsername(result.userInfo.username);
            settingsStore.setSolleTix(result.userInfo.parentControlPin);
            if (this.callback != null) {
                ((LoginTaskCallback) this.callback).onLoginSuccess(result.resultCode);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Parameters run accessToken, userName, deviceKey; FacebookLoginManager passes userCode,
     * userId and its access token in these slots.
     */
    public LoginTask(Context context, String accessToken, String userName, String deviceKey, LoginCallback callback) {
        this.context = context;
        this.accessToken = accessToken;
        this.userName = userName;
        this.deviceKey = deviceKey;
        this.callback = callback;
    }
}
