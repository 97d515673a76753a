/*
 * Drives device login through its handler. Message 2 starts a SignInStatusTask that polls the
 * device code, message 3 starts a UserInfoTask once a token arrives, and message 1 shows text
 * through the responder. UserInfoTask then starts a LoginTask with the user's id. If that login
 * answers 1001, LoginTask starts a RegisterTask, which logs in again after registering. Each task
 * kind lives in one field, and a running one is cancelled before its replacement starts.
 * deviceCode must be set before message 2 is first sent.
 */
package app.login.facebook;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.apisetting.util.Logger;
import app.login.facebook.FacebookApi.DeviceCodeInfo;
import app.login.facebook.FacebookApi.UserInfo;
import app.login.facebook.FacebookCodeDialog.DialogCallback;
import app.login.facebook.LoginTask.LoginCallback;
import app.player.ToastView;
import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

public class FacebookLoginManager {
    public BaseActivity activity;
    /**
     * Set from the poll response and used for both the user info request and the login.
     */
    public String accessToken = "";
    /**
     * Cleared once a token arrives, so any later poll would send an empty code.
     */
    public String deviceCode = "";
    public DialogCallback dismissCallback;
    public String facebookName = "";
    public FacebookCodeDialog fbDialog;
    /**
     * LoginHandler takes the Looper of the thread that constructs this manager, so construction
     * needs a thread with a Looper, normally the main thread.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler handler = new LoginHandler(this);
    public LoginCallback loginCallback;
    public LoginTask loginTask;
    /**
     * Delay between status polls in milliseconds; the interval value in the server's reply does
     * not change it.
     */
    public int pollIntervalMs = 5000;
    public RegisterTask registerTask;
    public ToastView responder;
    public SignInStatusTask signInStatusTask;
    /**
     * Holds the Graph user id after UserInfoTask. It is the account key for both login and
     * register, and it is cleared on success.
     */
    public String userCode = "";
    public String userId = "";
    public UserInfoTask userInfoTask;
    /**
     * Copy of the user id kept alongside userCode; cleared when login succeeds.
     */
    public String verificationCode = "";

    public class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {
        public UserInfoTask() {
        }

        @Override
        public UserInfo doInBackground(Void... params) {
            // If the task was cancelled before starting it skips the request, and onPostExecute
            // ignores the null.
            if (isCancelled()) {
                return null;
            }
            return FacebookApi.fetchUserInfo(FacebookLoginManager.this.accessToken);
        }

        @Override
        public void onPostExecute(UserInfo userinfo) {
            // fetchUserInfo returns an empty UserInfo, not null, on failure. An empty id
            // therefore stops the flow with an error instead of logging in.
            if (!isCancelled() && userinfo != null && (userinfo.id == null || userinfo.id.isEmpty())) {
                // Sent as message 1, so the text is shown on the handler's thread.
                FacebookLoginManager.this.postMessage(FacebookLoginManager.this.activity.getString(R.string.login_fail));
            } else if (!isCancelled() && userinfo != null) {
                Logger.debug("Tan", "GetFacebookUserinfoTask===>" + userinfo.toString());
                FacebookLoginManager.this.verificationCode = userinfo.id;
                FacebookLoginManager.this.facebookName = userinfo.name;
                FacebookLoginManager.setUserCode(FacebookLoginManager.this, FacebookLoginManager.this.verificationCode);
                // userId is emptied, so the login goes out with an empty second value.
                FacebookLoginManager.setUserId(FacebookLoginManager.this, "");
                // A running login is cancelled first, so only this one reports back.
                FacebookLoginManager.this.cancelTask(FacebookLoginManager.this.loginTask);
                // userCode, userId and accessToken fill LoginTask's accessToken, userName and
                // deviceKey slots, in that order.
                FacebookLoginManager.this.loginTask = new LoginTask(FacebookLoginManager.this.activity, FacebookLoginManager.this.userCode, FacebookLoginManager.this.userId, FacebookLoginManager.this.accessToken, FacebookLoginManager.this.loginCallback);
                FacebookLoginManager.this.loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                super.onPostExecute(userinfo);
            }
        }
    }

    public class SignInStatusTask extends AsyncTask<Void, Void, DeviceCodeInfo> {
        public SignInStatusTask() {
        }

        @Override
        public DeviceCodeInfo doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            return FacebookApi.pollDeviceLogin(FacebookLoginManager.this.deviceCode);
        }

        @Override
        public void onPostExecute(DeviceCodeInfo serviceCodeInfo) {
            // A cancelled task stops here without scheduling another poll, which ends the polling
            // loop.
            if (!isCancelled() && serviceCodeInfo != null) {
                Logger.debug("Tan", "FacebookSignInStatusTask===>" + serviceCodeInfo.toString());
                if (!serviceCodeInfo.token.isEmpty()) {
                    FacebookLoginManager.this.deviceCode = "";
                    FacebookLoginManager.this.accessToken = serviceCodeInfo.token;
                    // Removing any queued 2 stops a stray poll from running once the token is
                    // known.
                    FacebookLoginManager.this.handler.removeMessages(2);
                    FacebookLoginManager.this.handler.sendEmptyMessage(3);
                } else {
                    // No token yet, so the next poll is scheduled; with 5000 the next request
                    // starts about 5 s after this response.
                    FacebookLoginManager.this.handler.sendEmptyMessageDelayed(2, (long) FacebookLoginManager.this.pollIntervalMs);
                }
                super.onPostExecute(serviceCodeInfo);
            }
        }
    }

    /**
     * Runs when login reports 1001: it registers an account under userCode with the user's name,
     * then logs in again.
     */
    public class RegisterTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        public RegisterTask(){}

        @Override // android.os.AsyncTask
        public ReturnDefaultElement doInBackground(Void... args) {
            if (isCancelled()) {
                return null;
            }
            XMediaUserImp userImp = new XMediaUserImp();
            String res = FacebookLoginManager.getUserCode(FacebookLoginManager.this);
            // Only userCode, facebookName and the provider string "facebook" are given; the other
            // slots are empty.
            ReturnDefaultElement user = userImp.register(res, "", "", "", FacebookLoginManager.this.facebookName, "", "", "", "", "facebook", "");
            return user;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(ReturnDefaultElement result) {
            // Only resultCode 0 continues; any other result, or null, ends the flow here without a
            // message.
            if (!isCancelled() && result != null && result.resultCode == 0) {
                FacebookLoginManager.this.cancelTask(FacebookLoginManager.this.loginTask);
                // The second value is empty, as in the login UserInfoTask sends.
                FacebookLoginManager.this.loginTask = new LoginTask(FacebookLoginManager.this.activity, FacebookLoginManager.this.userCode, "", FacebookLoginManager.this.accessToken, FacebookLoginManager.this.loginCallback);
                FacebookLoginManager.this.loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                super.onPostExecute(result);
            }
        }
    }

	/**
	 * Static accessors used by the inner tasks and callbacks; each setter returns the value it
	 * stored.
	 */
	public static String getUserCode(FacebookLoginManager manager) {
        return manager.userCode;
    }
	
	public static String setVerificationCode(FacebookLoginManager manager, String str) {
        return manager.verificationCode = str;
    }

    public static String setUserCode(FacebookLoginManager manager, String str) {
        return manager.userCode = str;
    }

    public static String setUserId(FacebookLoginManager manager, String str) {
        return manager.userId = str;
    }

    public FacebookLoginManager(BaseActivity activity, ToastView responder) {
        this.activity = activity;
        // Both callbacks keep a reference back to this manager, which is how the dialog and
        // LoginTask reach its handler and task fields.
        this.dismissCallback = new LoginDialogCallback(this);
        this.loginCallback = new LoginTaskCallback(this);
        this.fbDialog = new FacebookCodeDialog(this.activity, this.dismissCallback);
        this.responder = responder;
    }

    public final void cancelTask(AsyncTask task) {
        // Accepts null and cancels only a RUNNING task; a finished or pending task is left alone.
        // cancel(true) also interrupts the worker thread.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    public final void postMessage(String msg) {
        // Message 1 carries the text in obj, so tasks and callbacks can have text shown from the
        // handler's thread.
        Message m = Message.obtain();
        m.what = 1;
        m.obj = msg;
        this.handler.sendMessage(m);
    }
}
