/*
 * Shows one message's title and body, both taken from the starting intent. The intent's "id" extra
 * (-1 if absent) is used to cancel the notification with that id and to start a read-report task
 * on a new cached thread pool, passing the id as a string. The body scrolls and keeps its
 * scrollbar visible. A pending home-key flag finishes the screen when it pauses.
 */
package com.landelix.tv.message;

import common.view.util.ViewUtils;

import android.app.NotificationManager;
import android.app.Service;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.channel2.SmsReadReportTask;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;

import java.util.concurrent.Executors;

public class XMMessageDetailActivity extends BaseActivity {
    public String mTitle;
    public String content;
    public TextView titleView;
    public TextView contentView;

    public int messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.messages_detail);
        messageId = getIntent().getIntExtra("id", -1);
        mTitle = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        NotificationManager n_mgn = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // The notification id is the message id, so this removes the notification for the message
        // being shown.
        n_mgn.cancel(messageId);

        this.titleView = (TextView) findViewById(R.id.atv_messages_detail_title);
        titleView.setText(mTitle);
        this.contentView = (TextView) findViewById(R.id.atv_messages_detail_content);
        contentView.setText(content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setScrollbarFadingEnabled(false);
        ViewUtils.requestFocus(contentView);
        new SmsReadReportTask().executeOnExecutor(Executors.newCachedThreadPool(), Integer.toString(messageId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            XMMessageDetailActivity.this.finish();
        }
    }
}
