/*
 * Drives the slideshow. MSG_INTIT jumps the pager to the activity's start index and syncs the
 * indicator, and MSG_NEXT advances one page. Both messages then reschedule MSG_NEXT, so after the
 * first message a page turn recurs every ten seconds.
 */
package app.photo.show;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.vod.photo.XMPhotoShowTransActivity;

/**
 * 处理消息
 */
public class PhotoShowHandler extends Handler
{
	/**
	 * 第一次获取数据后初始化时使用。
	 */
	public static final int MSG_INTIT = 0;
	/**
	 * 下一张
	 */
	public static final int MSG_NEXT = 1;
	public final XMPhotoShowTransActivity activity;

	public PhotoShowHandler(XMPhotoShowTransActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_INTIT:
			{
				XMPhotoShowTransActivity.setCurrentIndex(activity,XMPhotoShowTransActivity.getStartIndex(activity));
				XMPhotoShowTransActivity.getViewPager(activity).setCurrentItem(XMPhotoShowTransActivity.getCurrentIndex(activity));
				XMPhotoShowTransActivity.updateIndicator(activity,XMPhotoShowTransActivity.getCurrentIndex(activity));
				break;
			}
			case MSG_NEXT:
			{
				XMPhotoShowTransActivity.advanceToNextPage(activity);
				break;
			}
			default:
				// Unknown messages return here, so they do not schedule another page turn.
				return;
		}

		XMPhotoShowTransActivity.getHandler(activity).sendEmptyMessageDelayed(MSG_NEXT, 10000);
	}
}
