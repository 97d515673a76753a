/*
 * Reacts only to page selection. When the ViewPager settles on a page, the activity's indicator is
 * updated and its current index is set to that position; the scroll callbacks do nothing.
 */
package app.photo.show;

import androidx.viewpager.widget.ViewPager;

import com.landelix.tv.vod.photo.XMPhotoShowTransActivity;

/**
 * viewpager页改变监听
 */
public class PhotoPageListener implements ViewPager.OnPageChangeListener
{

	public final XMPhotoShowTransActivity activity;

	public PhotoPageListener(XMPhotoShowTransActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		XMPhotoShowTransActivity.updateIndicator(activity,position);
			
		XMPhotoShowTransActivity.setCurrentIndex(activity,position);
	}
}
