/*
 * Runs the login steps named by message codes: 1 shows text, 2 restarts the status poll and 3
 * starts the user info request. Each restart cancels a running task of the same kind, then creates
 * and starts a new one on the thread pool.
 */
package app.login.facebook;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class LoginHandler extends Handler {
    public final FacebookLoginManager controller;

    public LoginHandler(FacebookLoginManager controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // show a text to the user
                String result = (String) msg.obj;
                this.controller.responder.show(result);
                return;
            case 2: // poll the device login status again
                FacebookLoginManager facebookLoginManager = this.controller;
                // Cancelling first means a poll still in flight cannot schedule a second 2
                // alongside this one.
                this.controller.cancelTask(this.controller.signInStatusTask);
                facebookLoginManager = this.controller;
                // A new task is created each time because an AsyncTask can be executed only once.
                facebookLoginManager.signInStatusTask = this.controller.new SignInStatusTask();
                facebookLoginManager = this.controller;
                facebookLoginManager.signInStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 3: // access token received, fetch the user info
                facebookLoginManager = this.controller;
                this.controller.cancelTask(this.controller.userInfoTask);
                facebookLoginManager = this.controller;
                facebookLoginManager.userInfoTask = this.controller.new UserInfoTask();
                facebookLoginManager = this.controller;
                facebookLoginManager.userInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            default:
                return;
        }
    }
}
