/*
 * Lazily created shared reporter that sends ad play records through AdPlayRecordTask.
 */
package app.route;

import android.os.AsyncTask;

import app.settings.SettingsStore;

import java.util.concurrent.Executors;

public class PlayRecordReporter {
    public static PlayRecordReporter instance;

    public static PlayRecordReporter getInstance() {
        if(instance == null){
            instance = new PlayRecordReporter();
        }
        return instance;
    }

   /**
    * Each call runs a new task on a newly created cached thread pool and appends the current
    * settings token as the ninth parameter, after the eight given ones.
    */
   public void recordPlay(String bpid, String openTs, String adId, String impId, String planId, String pid, String mid, String sid){
       AsyncTask mTask = new AdPlayRecordTask();
       mTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{bpid, openTs, adId, impId, planId, pid, mid, sid, SettingsStore.getInstance().getToken()});
   }
}
