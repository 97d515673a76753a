/*
 * Requests keyboard focus for the photo activity's ViewPager each time it runs, and holds the
 * activity only to reach that pager.
 */
package app.photo.show;

import com.landelix.tv.vod.photo.XMPhotoShowTransActivity;

/**
 * 让ViewPager获取焦点
 */
public class FocusRunnable implements Runnable
{
	public final XMPhotoShowTransActivity activity;

	public FocusRunnable(XMPhotoShowTransActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		XMPhotoShowTransActivity.getViewPager(activity).requestFocus();
	}
}
