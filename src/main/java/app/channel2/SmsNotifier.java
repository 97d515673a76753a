package app.channel2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.landelix.tv.R;
import com.landelix.tv.message.XMMessageDetailActivity;
import com.tellato.xmedia.elements.ElementSMSInfo;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.requester.XMediaSMSImp;

import java.util.concurrent.Executors;

/**
 * Polls unread messages and the notification count, routing each by type to a dialog, a handler
 * message or a notification.
 */
public class SmsNotifier {
    public Handler handler;
    public Activity activity;
    public static SmsNotifier instance = null;
    public SmsFetchTask fetchTask;

    public Runnable pollRunnable = new PollTaskRunnable(this);

    public static final Uri UNREAD_COUNT_URI = Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications/count");

    public Runnable refreshRunnable = new RefreshRunnable(this);

    public static int queryUnreadCount(SmsNotifier owner) {
        int count = 0;
        // Runs on whatever thread calls it, as this query does not move the work off that thread.
        Cursor cursor = owner.activity.getContentResolver().query(UNREAD_COUNT_URI, null, null, null, null);
        // A null or empty cursor gives a count of 0.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return count;
    }

    public static SmsFetchTask getFetchTask(SmsNotifier instance) {
        return instance.fetchTask;
    }

    public static SmsFetchTask setFetchTask(SmsNotifier instance, SmsFetchTask task) {
        return instance.fetchTask = task;
    }

    public static void forwardCount(SmsNotifier instance, int count) {
        instance.sendCountMessage(count);
    }

    public static void showInfoDialog(SmsNotifier instance, ElementSMSInfo msg) {
        instance.showDialogAndMarkRead(msg);
    }

    public static void forwardContent(SmsNotifier instance, String message) {
        instance.sendContentMessage(message);
    }

    public static Runnable getRefreshRunnable(SmsNotifier instance) {
        return instance.refreshRunnable;
    }

    public static Handler getHandler(SmsNotifier instance) {
        return instance.handler;
    }

    public static Runnable getPollRunnable(SmsNotifier instance) {
        return instance.pollRunnable;
    }

    class SmsFetchTask extends AsyncTask<Void, Void, ReturnSMSElement> {

        @Override
        protected ReturnSMSElement doInBackground(Void... voids) {
            if (isCancelled()) return null;
            return new XMediaSMSImp().getUnReadMessages();
        }

        @Override
        protected void onPostExecute(ReturnSMSElement data) {
            if (isCancelled()) {
                // Polls every 60000 ms; rescheduled before the data is checked, so an empty reply
                // keeps polling.
                if (SmsNotifier.getHandler(SmsNotifier.this) != null) SmsNotifier.getHandler(SmsNotifier.this).postDelayed(SmsNotifier.getPollRunnable(SmsNotifier.this), 60000);
            } else {
                if (SmsNotifier.getHandler(SmsNotifier.this) != null) SmsNotifier.getHandler(SmsNotifier.this).postDelayed(SmsNotifier.getPollRunnable(SmsNotifier.this), 60000);

                // Null or empty replies show nothing.
                if(data == null || data.messages == null || data.messages.isEmpty()) return;

                for (ElementSMSInfo msg : data.messages) {
                    // Type 1 shows a dialog, type 2 forwards the content, all others become
                    // notifications.
                    if (msg.type == 1) {
                        SmsNotifier.showInfoDialog(SmsNotifier.this, msg);
                    } else if (msg.type == 2){
                        SmsNotifier.forwardContent(SmsNotifier.this, msg.content);
                    } else {
                        // The id must parse as an int; a non-numeric id throws
                        // NumberFormatException.
                        showNotification(Integer.valueOf(msg.id), msg.title, msg.content);
                    }
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    public void showNotification(int id, String title, String content) {
        // Recreating a channel with an existing id does not add a second channel.
        String STR_NOTIFY_CHANNEL_ID = "high";
        String STR_NOTIFY_CHANNEL_NAME = "high level notification";
        NotificationChannel channel = new NotificationChannel(
                STR_NOTIFY_CHANNEL_ID, STR_NOTIFY_CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_HIGH
        );
        android.app.NotificationManager nm = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(channel);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(activity.getPackageName(), XMMessageDetailActivity.class.getName()));
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        // The id doubles as the request code, so each message keeps its own PendingIntent and
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Text longer than 20 characters is cut to 20 and "..." added, so a 25-character title
        // shows 23.
        String smallTitle = title.length() > 20 ? title.substring(0,20) + "..." : title ;
        String smallContent = content.length() > 20 ? content.substring(0,20) + "..." : content ;

        Notification.Builder notificationArmBuilder = new Notification.Builder(this.activity);
        Notification.TvExtender ext = new Notification.TvExtender();
        // The sort key is the id as text, so ordering is by string, not by number.
        notificationArmBuilder.setContentTitle(smallTitle).setContentText(smallContent).setSmallIcon(R.mipmap.noti_icon_36x36).
                setCategory(Notification.CATEGORY_STATUS).setSortKey(Integer.toString(id)).setChannelId(STR_NOTIFY_CHANNEL_ID).setColor(Color.RED).setContentIntent(pendingIntent);

        notificationArmBuilder.extend(ext);
        Notification notificationARM = notificationArmBuilder.build();
        // Posting again with the same id replaces the earlier notification.
        nm.notify(id, notificationARM);
    }

    public final void sendCountMessage(int count) {
        Message msg = new Message();
        // Message 32 carries the count in arg1.
        msg.what = 32;
        msg.arg1 = count;
        handler.sendMessage(msg);
    }

    public final void showDialogAndMarkRead(ElementSMSInfo msg) {
        MessageDialog dlg = new MessageDialog(false, null);
        // The read report is sent as soon as the dialog is shown, without waiting for it to close.
        dlg.show(msg.title, msg.content, this.activity.getString(R.string.dialog_ok), this.activity.getString(R.string.dialog_cancel));

        SmsReadReportTask task = new SmsReadReportTask();
        task.executeOnExecutor(Executors.newCachedThreadPool(), msg.id);
    }

    public final void sendContentMessage(String content) {
        Message msg = new Message();
        // Message 35 carries the content string in obj.
        msg.what = 35;
        msg.obj = content;
        handler.sendMessage(msg);
    }
}
