/*
 * Draws the view's image as a filled circle. Measuring forces a square on the smaller side and
 * keeps half of it as the radius. Drawing then paints a circle of that radius through a bitmap
 * shader over the image. onDraw relies on onMeasure having set radius first. The superclass image
 * drawing is never called, so nothing appears without a drawable.
 */
package com.landelix.tv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView
 */
@SuppressLint("DrawAllocation")
public class CircleImageView extends ImageView {
	
	public Paint paint;
	public float scale;
	public int radius;

	public CircleImageView(Context context) {
		super(context);
	}
	
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Squares the view on its smaller side: 200x150 becomes 150x150 with radius 75, and an odd
		// 151 also gives 75 by integer division.
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		radius = size / 2;
		setMeasuredDimension(size, size);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			paint = new Paint();
			Bitmap bmp;
			if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
				bmp = ((BitmapDrawable) drawable).getBitmap();
			} else {
				// Drawables that are not bitmaps are rendered into a bitmap at their intrinsic
				// size, or at the view's diameter when they have none.
				int w = drawable.getIntrinsicWidth();
				int h = drawable.getIntrinsicHeight();
				if (w <= 0) w = Math.max(radius * 2, 1);
				if (h <= 0) h = Math.max(radius * 2, 1);
				bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvases = new Canvas(bmp);
				drawable.setBounds(0, 0, w, h);
				drawable.draw(canvases);
			}
			BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// Scales so the bitmap's shorter side spans the diameter: radius 75 and a 300x200
			// bitmap give 150/200 = 0.75. The longer side runs past the circle on the right or
			// bottom, because the matrix only scales and never translates.
			scale = (radius * 2.0f) / Math.min(bmp.getHeight(), bmp.getWidth());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			bitmapShader.setLocalMatrix(matrix);
			paint.setShader(bitmapShader);
			canvas.drawCircle(radius, radius, radius, paint);
		}
	}

}
