/*
 * Supplies the ViewPager with one full-size, focusable ImageView per photo, loading each image
 * from the photo's path. Pages are created on demand and removed when the pager discards them. The
 * page count comes from the public count field, not from the photo list, so callers must keep
 * photos and count in step.
 */
package app.photo.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.apisetting.util.ImageLoader;

import com.tellato.xmedia.elements.extend.ElementPictureInfo;

import java.util.ArrayList;

/**
 * 图片浏览器的适配器
 * 
 */
public class PhotoPagerAdapter extends PagerAdapter
{
	/**
	 * Must be set before the pager asks for a page, because instantiateItem reads it by position.
	 */
	public ArrayList<ElementPictureInfo> photos;
	public int count = 0;
	public Context context;

	/**
	 * 构造函数
	 * @param context
	 */
	public PhotoPagerAdapter(Context context, boolean random)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		String path = photos.get(position).path;// 获取当前position的图片路径
		ImageView item = new ImageView(context);// new一个ImageView

		//直接显示
		ImageLoader.getInstance().loadDefaultImage(item, path, context);

		item.setFocusable(true);
		item.setFocusableInTouchMode(true);

		// The view id equals its page position, so page 3 gets id 3.
		item.setId(position);// 设置滑动id

        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
		params.width = -1;
		params.height = -1;
		item.setLayoutParams(params);

		container.addView(item);
		return item;
	}
    
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
