/*
 * Shows the VOD home screen: onCreate builds the content controller and the menu grid controller
 * around one handler, starts the menu load on the thread pool, and makes the content controller
 * the menu's content listener. A BACK key-down is turned into message 4096 on the handler, unless
 * focus is in the menu grid. While the screen is resumed, refreshRunnable is posted to the
 * handler; it is removed on pause and on destroy. On restart, the pages of the selected panel's
 * recommend adapter are released, and a flagged home-key press finishes the activity.
 */
package com.landelix.tv.vod.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.apisetting.util.Logger;
import app.home.content.PageAbstract;
import app.home.content.PageAdapter;
import app.home.menu.ClockUpdater;
import app.home.menu.ContentController;
import app.home.menu.ContentPanel;
import app.home.menu.HomeMenuController;
import app.home.menu.HomeMenuListener;
import app.home.menu.VodHomeHandler;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;

import java.util.Iterator;
import java.util.Map.Entry;

public class VodHomeActivity extends BaseActivity {

	public ImageView bgShadowImage;
	public ImageView bgImage;
	public TextView timeView;
	public Activity hostActivity;
	
	public HomeMenuController menuGridView;
	public ContentController contentController;

	public boolean isActive = true;
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new VodHomeHandler(this);
	
	public HomeMenuController.MenuListener menuCallback = new HomeMenuListener(this);

	public Runnable refreshRunnable = new ClockUpdater(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Key-up events pass straight through, so BACK is handled on key-down only.
		if (action == KeyEvent.ACTION_UP) {
			return super.dispatchKeyEvent(event);
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// From inside the menu grid, BACK keeps its default behaviour.
			if (!menuGridView.gridView.hasFocus()) {
				mHandler.sendEmptyMessage(4096);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_home);
		hostActivity = this;
		
		timeView = (TextView) findViewById(R.id.home_time);
		findViewById(R.id.menu_layout);
		bgImage = (ImageView) findViewById(R.id.home_bg);
		bgShadowImage = (ImageView) findViewById(R.id.home_bg_shadow);

		
		contentController = new ContentController(hostActivity, mHandler,
				findViewById(R.id.home_content_controller));
		
		menuGridView = new HomeMenuController(hostActivity,
				findViewById(R.id.home_menu_gridview), menuCallback);

		// 取消未完成的菜单查询，重新加载菜单
		HomeMenuController menu = this.menuGridView;
		// A running load is cancelled before a new one starts so two loads never overlap; an
		// AsyncTask runs only once, so a new instance is needed.
		AsyncTask queryTask = menu.loadTask;
		if (queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) {
			menu.loadTask.cancel(true);
		}
		menu.loadTask = menu.new MenuLoadTask();
		// THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queuing
		// behind them.
		menu.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		menuGridView.contentListener = this.contentController;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Logger.debug("MainActivity", "onRestart=>");
		if (contentController != null) {
			// Assumes panels has an entry at selectedIndex; only that panel's pages are released,
			// and null pages are skipped.
			PageAdapter adapter = ((ContentPanel) contentController.panels
					.get(contentController.selectedIndex)).recommendAdapter;
			if (adapter != null) {
				Iterator<Entry<Integer, PageAbstract>> iterator = adapter.pageByPosition
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Integer, PageAbstract> page = iterator
							.next();
					PageAbstract abstractPage = page.getValue();
					if (abstractPage != null) {
						abstractPage.release();
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("MainActivity", "onResume=>");
		// Posted on every resume and removed in onPause, so it runs only while the screen is in
		// the foreground.
		mHandler.post(refreshRunnable);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug("MainActivity", "onPause=>");
		if (contentController != null)
			contentController.pause();

		mHandler.removeCallbacks(refreshRunnable);
		
		// Unlike the player activity, this method does not clear the home-key flag; it only
		// finishes.
		if (XMHomeEventReceiver.homeKeyPressed) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("MainActivity", "onDestroy=>");
		mHandler.removeCallbacks(refreshRunnable);
		if (menuGridView != null && menuGridView.loadTask != null)
			menuGridView.loadTask.cancel(true);
		if (contentController != null)
			contentController.pause();
	}

}
