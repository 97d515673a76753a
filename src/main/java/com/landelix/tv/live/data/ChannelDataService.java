/*
 * Background service that refreshes the live channel list on a timer. Each start command reposts
 * pollRunnable on handler after one second. startTask runs ChannelListTask, which queries the
 * channel list off the main thread. Its onPostExecute stores the list in ChannelRepository only
 * when the response's encoded fingerprint differs from the stored one. It then queues message 0 on
 * handler: after five minutes on failure, or thirty minutes on success. Static helpers expose the
 * service's fields and task starters to other classes through an instance argument.
 */
package com.landelix.tv.live.data;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.apisetting.util.Logger;
import app.crypto.rsa.Base64Decoder;
import app.live.model.ChannelRepository;
import app.live.task.LoadCategoriesTask;
import app.live.task.LoadPlayHistoryTask;
import app.live.task.PollRunnable;
import app.live.task.ServiceHandler;

import com.landelix.tv.MainApplication;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

import java.util.concurrent.Executors;

/**
 * 数据信息收集定时器
 */
public class ChannelDataService extends Service {
    /**
     * ServiceHandler is built around this service; the only messages queued here are what 0 and
     * pollRunnable, and onDestroy clears both.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ServiceHandler(this);

    /**
     * onStartCommand removes any pending copy before posting this again, so repeated start
     * commands leave one queued copy.
     */
    public Runnable pollRunnable = new PollRunnable(this);

    public Context context;

    /**
     * A running fetch is cancelled before a new one starts. AsyncTask skips onPostExecute for a
     * cancelled task, so only the newest task stores channels and reschedules message 0. Each call
     * runs on a newly created cached thread pool.
     */
    public final void startTask() {
        Logger.debug("ChannelDataService", "***************** startTask *****************");
        if (channelListTask != null && channelListTask.getStatus() == AsyncTask.Status.RUNNING) {
            channelListTask.cancel(true);
        }
        channelListTask = new ChannelListTask();
        channelListTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (channelListTask != null) {
            channelListTask.cancel(true);
        }
        // Passing null removes every pending callback and message, both pollRunnable and message
        // 0, so nothing queued runs after the service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The context is taken from the application object rather than this service.
        context = MainApplication.appContext;
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    public ChannelListTask channelListTask;

    private class ChannelListTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... params) {
            XMediaLiveImp xmediaLiveImp = new XMediaLiveImp();
            ReturnLiveElement returnLiveElement = xmediaLiveImp.queryChannelList(0, -1,
                    "");
            return returnLiveElement;
        }

        @Override
        protected void onPostExecute(Object obj) {
            ReturnLiveElement returnLiveElement = (ReturnLiveElement) obj;
            // A null response, a non-zero resultCode, or a null or empty channel list all count as
            // failure, and the stored channels stay untouched.
            if (returnLiveElement == null || returnLiveElement.resultCode != 0 || returnLiveElement.channels == null || returnLiveElement.channels.isEmpty()) {
                // Retry in five minutes
                handler.removeMessages(0);
                // Removing first keeps at most one message 0 pending.
                handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
                return;
            }

            Logger.debug("ChannelDataService", "allchannel===>" + returnLiveElement.channels.size());
            ChannelRepository repository = ChannelRepository.getInstance();
            // Only replace the stored channels when the list content has changed
            if (TextUtils.isEmpty(repository.getSelectedCategoryId()) || !repository.getSelectedCategoryId().equals(Base64Decoder.encode(returnLiveElement.toString().getBytes()))) {
                repository.selectedCategoryId = Base64Decoder.encode(returnLiveElement.toString().getBytes());
                repository.setChannels(returnLiveElement.channels);
            }
            /**
             * 设置定时器，30分钟执行一次
             */
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 30 * 60 * 1000);
            super.onPostExecute(returnLiveElement);
        }
    }

    public static void startChannelsTask(ChannelDataService service) {
        if (null != service.channelsTask && service.channelsTask.getStatus() == AsyncTask.Status.RUNNING) {
            service.channelsTask.cancel(true);
        }
        service.channelsTask = new LoadCategoriesTask();
        service.channelsTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public LoadCategoriesTask channelsTask;

    public static void startExtraTask(ChannelDataService service) {
        if (null != service.extraTask && service.extraTask.getStatus() == AsyncTask.Status.RUNNING) {
            service.extraTask.cancel(true);
        }
        service.extraTask = new LoadPlayHistoryTask();
        service.extraTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public LoadPlayHistoryTask extraTask;

    public static void startTask(ChannelDataService service) {
        service.startTask();
    }

    public static Context getContext(ChannelDataService service) {
        return service.context;
    }

    public static Runnable getPollRunnable(ChannelDataService service) {
        return service.pollRunnable;
    }

    public static Handler getHandler(ChannelDataService service) {
        return service.handler;
    }
}
