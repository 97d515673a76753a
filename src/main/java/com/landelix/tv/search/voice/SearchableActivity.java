/*
 * Handles a global search pick by reading the last path segment of the launching intent's data as
 * a movie id. The id is either handed to MainActivity as an extra or resolved through
 * MovieDatabase to open its detail page. Either way, onCreate ends with finish(), so the activity
 * shows no screen of its own.
 */
package com.landelix.tv.search.voice;

import common.view.util.ViewUtils;

import android.content.Intent;
import android.os.Bundle;

import app.search.voice.MovieDatabase;
import app.apisetting.util.Logger;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.MainActivity;
import com.landelix.tv.MainApplication;

/**
 * 该类用来处理globalsearch中的请求
 */
public class SearchableActivity extends BaseActivity {

    private static final String TAG = "SearchableActivity";

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "Search data " + getIntent().getData());

        if(getIntent() != null && getIntent().getData() != null)
        {
            // Integer.valueOf throws NumberFormatException unless the segment is a decimal
            // integer; a data Uri ending in /42 yields id 42.
            int movieId = Integer.valueOf(getIntent().getData().getLastPathSegment());
            Logger.debug(TAG, "MainApplication.sIsLauncher:" + MainApplication.isDefaultLauncher);
            Logger.debug(TAG, "MainActivity.sIsRunning:" + MainActivity.activityCreated);
            /** 如果当前电视桌面被设置为其他launcher,并且MainActivity没有Running
             * (也就是通过launcher进入的MainActivity)时
             */
            if (!MainApplication.isDefaultLauncher && !MainActivity.activityCreated) {
                Intent it = new Intent();
                it.putExtra("xmediatv_voice_contentid",movieId);
                it.setClass(this, MainActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }else{
                /**通过搜索查找电影的相关信息*/
                Movie movie = MovieDatabase.findById(movieId);
                ViewUtils.openDetail(this, movie.getContentId(), movie.getTitle());
            }
        }

        finish();
    }
}
