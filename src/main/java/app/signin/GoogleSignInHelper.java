/*
 * Turns the extras of a Google sign-in result intent into a login with the user requester,
 * registering the account first when login returns code 1001. handleSignInResult reads the extras
 * and calls startLogin, which runs a LoginTask. Code 0 stores the token and profile in
 * SettingsStore, 1001 starts a RegisterTask that logs in again on success, and other outcomes
 * report failure. Results reach the callback field only when it is set.
 */
package app.signin;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.apisetting.util.DeviceInfo;
import app.apisetting.util.Logger;
import app.settings.SettingsStore;

import common.util.text.format.StringUtils;

import com.landelix.tv.BaseActivity;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

import java.util.concurrent.Executors;

/**
 * 
 * 处理谷歌登陆
 *
 */
public class GoogleSignInHelper {
	
    public interface SignInCallback {
        void onResult(boolean success);
    }

    public SignInCallback callback;
    public LoginTask loginTask = null;

    public GoogleSignInHelper(BaseActivity activity) {
    }

    /**
     * Params are positional: userId, email and displayName, followed either by idToken alone (4
     * values) or by avatarUrl and then idToken (5 values).
     */
    private class LoginTask extends AsyncTask<String, String, ReturnDefaultElement> {
        
        public String userId = "";
        public String email = "";
        public String displayName = "";
        public String avatarUrl = "";
        public String idToken = "";

        @Override
        public ReturnDefaultElement doInBackground(String... params) {
            XMediaUserImp userImp = new XMediaUserImp();
            this.userId = params[0];      
            this.email = params[1];        
            this.displayName = params[2];   
            // With five params the avatar URL sits at index 3 and the token moves to index 4.
            if (params.length > 4) {  
                this.idToken = params[4];     
                avatarUrl = params[3];     
            }
            else {
                this.idToken = params[3];    
            }
            // A null or empty avatar becomes an empty string.
            if (TextUtils.isEmpty(avatarUrl))
                avatarUrl = "";
            // The blocking login call runs off the main thread, and its possibly null result goes
            // to onPostExecute.
            return userImp.login(userId, "", true, "google", DeviceInfo.getSerialNumber(),idToken);
        }

        @Override
        public void onPostExecute(ReturnDefaultElement response) {
            if (response == null) {
                if (callback != null) {
                    callback.onResult(false);
                }
            } else if (response.resultCode == 0) {
                // On code 0 the response profile is copied into SettingsStore with status 1, and
                // success is reported. The stored username is the Google id, not the server's
                // userid.
                SettingsStore settingsStore = SettingsStore.getInstance();
                settingsStore.setStatus(1);
                settingsStore.setToken(response.token);
                settingsStore.setUserBalance(response.userInfo.balance);
                settingsStore.setUserEmail(response.userInfo.email);
                // A missing server avatar is replaced by the Google photo URL captured in
                // doInBackground.
                if (TextUtils.isEmpty(response.userInfo.avatar))
                    response.userInfo.avatar = avatarUrl;
                settingsStore.setUserHead(response.userInfo.avatar);
                // An integral of "0" is stored as "100"; any other value is stored as received.
                settingsStore.setUserIntegral(response.userInfo.integral.equals("0") ? "100" : response.userInfo.integral);
                settingsStore.setUserMobile(response.userInfo.phone);
                settingsStore.setUserPackage(response.userInfo.validPackage);
                settingsStore.setNickname(response.userInfo.nickName);
                settingsStore.setUserId(response.userInfo.userid);  
                settingsStore.setUsername(userId);
                settingsStore.setSolleTix(response.userInfo.parentControlPin);
                if (callback != null) {
                    callback.onResult(true);
                }
                super.onPostExecute(response);
            } else if (response.resultCode == 1001) {
                // Registers with the same data, in the order RegisterTask reads it: userId,
                // displayName, avatarUrl, email, idToken. No callback fires here; the result comes
                // from registration or the login that follows.
                new RegisterTask().executeOnExecutor(Executors.newCachedThreadPool(), userId, displayName, avatarUrl, email,idToken);
            } else {
                if (callback != null) {
                    callback.onResult(false);
                }
                StringUtils.log(StringUtils.builder("XMediaTV SignIn fail:"), response.resultCode, "GoogleSignInUtil");
            }
        }
    }

    /**
     * On success, logs in again with an empty email, avatar and display name, so the retry uses
     * the four-param login form.
     */
    private class RegisterTask extends AsyncTask<String, Void, ReturnDefaultElement> {
        
        public String userId;

        public String idToken = "";

        @Override
        public ReturnDefaultElement doInBackground(String... params) {
            userId = params[0];
            XMediaUserImp userImp = new XMediaUserImp();
           // A mobile number is filled in only for one specific email; every other account
           // registers with an empty mobile.
           String mobile= "demo.user@mail.example".equals(params[3])? "+1-555-0100":"";
         idToken = params[4];   
            return userImp.register(userId, "", "", "",params[1], params[2], mobile,params[3], "", "google", "");
        }

        @Override
        public void onPostExecute(ReturnDefaultElement response) {
            if (response == null || response.resultCode != 0) {
                if (callback != null) {
                    callback.onResult(false);
                }
            } else {
                startLogin(userId, "", "","",idToken);
                super.onPostExecute(response);
            }
        }
    }

    /**
     * Cancels a login still in RUNNING state before starting another. A task cancelled this way
     * gets no onPostExecute, so it reports nothing. Each call submits to a new cached thread pool.
     */
    public final void startLogin(String userId, String email,String avatarUrl, String displayName,String idtoken){
    	if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING){
			loginTask.cancel(true);
		}
		loginTask = null;
		loginTask = new LoginTask();
        // An empty avatar sends four params and any other sends five, matching LoginTask's
        // positional parsing.
        if (TextUtils.isEmpty(avatarUrl))
		loginTask.executeOnExecutor(Executors.newCachedThreadPool(), userId, email,  displayName, idtoken);
        else
        loginTask.executeOnExecutor(Executors.newCachedThreadPool(), userId, email,  displayName, avatarUrl,idtoken);
    }

    /**
     * A null intent reports failure at once. Otherwise the Id, IdToken, Email, DisplayName and
     * PhotoUrl extras feed startLogin, with a null photo URL passed as an empty string.
     * ServerAuthCode is only checked for presence in the log.
     */
    public void handleSignInResult(Intent data) {
        if (data == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        String userId = data.getStringExtra("Id");
        String tokenId = data.getStringExtra("IdToken");
        String email = data.getStringExtra("Email");
         String name = data.getStringExtra("DisplayName");
         String authCode = data.getStringExtra("ServerAuthCode");
        String photoUrl = data.getStringExtra("PhotoUrl");
      
        Logger.debug("GoogleSignInUtil", "Id:" + userId);
        // Only whether the token is present is logged, never its value.
        Logger.debug("GoogleSignInUtil", "IdToken present:" + !TextUtils.isEmpty(tokenId));
        Logger.debug("GoogleSignInUtil", "Email:" + email);
        Logger.debug("GoogleSignInUtil", "PhotoUrl:" + photoUrl);
         Logger.debug("GoogleSignInUtil", "DisplayName:" + name);
        Logger.debug("GoogleSignInUtil", "ServerAuthCode present:" + !TextUtils.isEmpty(authCode));
         startLogin(userId, email, TextUtils.isEmpty(photoUrl) ? "" : photoUrl, name,tokenId);
    }

}
