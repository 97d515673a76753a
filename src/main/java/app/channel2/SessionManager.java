package app.channel2;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import app.settings.CacheManager2;
import app.settings.SettingsStore;

import com.landelix.tv.R;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBaseImp;
import com.tellato.xmedia.requester.XMediaUserImp;

import java.util.concurrent.Executors;

public class SessionManager {

    public Activity activity;
    public Handler handler;
    public MemberStatusTask statusTask;
    public static SessionManager instance;

    public boolean loggedOut = false;

    /**
     * Posted on handler; each completed check posts it again.
     */
    public Runnable refreshRunnable = new StatusCheckRunnable(this);

    private class LogoutTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            return new XMediaUserImp().logout();
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement elem) {
            super.onPostExecute(elem);
        }
    }

    /**
     * Logs out on the server and clears local session data without waiting for the server reply.
     */
    public final void logout() {
        LogoutTask task = new LogoutTask();
        task.executeOnExecutor(Executors.newCachedThreadPool());

        CacheManager2.getInstance().clearCache();

        // Message 23 is sent before local data is cleared and 24 after it, so handlers see both
        // states.
        handler.sendEmptyMessage(23);

        SettingsStore settings = SettingsStore.getInstance();
        settings.setStatus(0);
        settings.setUserId("");
        settings.setToken("");
        settings.setUserBalance("");
        settings.setUserEmail("");
        settings.setUserHead("");
        settings.setUserIntegral("");
        settings.setUserMobile("");
        settings.setUserPackage("");
        settings.setPassword("");
        // The API client token is cleared too, so later requests carry no token.
        XMediaAPIManager.newInstance().setToken("");

        handler.sendEmptyMessage(24);
    }

    public class MemberStatusTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            if (isCancelled()) return null;
            return new XMediaBaseImp().getMemberStatus();
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement elem) {
            if (isCancelled()) {
                // Rechecks every 300000 ms (5 minutes); the next check is scheduled before the
                // result is examined.
                if(handler != null) handler.postDelayed(refreshRunnable, 300000); // try next check after 5min
            } else {
                if(handler != null) handler.postDelayed(refreshRunnable, 300000); // try next check after 5min
                // A missing response keeps the polling going but changes nothing.
                if(elem == null) return;
                // Only a userStatus of exactly "1" shows the lock message and logs out.
                if(elem.userStatus != null && !elem.userStatus.equals("") && elem.userStatus.equals("1")) {
                    ViewUtils.showToast(activity, activity.getString(R.string.user_lock));
                    logout();
                }
            }
        }
    }
}
