/*
 * Sweeps a light band across the text. On the first non-zero size, a repeating gradient one
 * view-width long becomes the text paint's shader. Each draw shifts it a tenth of the width and
 * schedules another draw 100 ms later.
 */
package com.landelix.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OTTFlashTextView extends AppCompatTextView {
	
	public Paint mPaint;
	public LinearGradient mLinearGradient;
	public int viewWidth = 0;
	public Matrix mMatrix;
	public int shimmerOffset;
	
	public OTTFlashTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMatrix != null) {
			shimmerOffset += viewWidth / 10;
			// Pulls the offset back one width once it passes two widths: width 300 runs 30, 60 …
			// 600, 630, then 330. The gradient repeats every width, so the jump is invisible.
			if (shimmerOffset > viewWidth * 2) {
				shimmerOffset -= viewWidth;
			}
			mMatrix.setTranslate(shimmerOffset, 0);
			mLinearGradient.setLocalMatrix(mMatrix);
			postInvalidateDelayed(100);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (viewWidth == 0) {
			viewWidth = getMeasuredWidth();
			if (viewWidth > 0) {
				mPaint = getPaint();
				mLinearGradient = new LinearGradient(-viewWidth, 0, 0, 0, new int[] { 0x7E7E7E7E, 0xD4D4D4D4, 0x7E7E7E7E }, null, Shader.TileMode.REPEAT);
				mPaint.setShader(mLinearGradient);
				mMatrix = new Matrix();
			}
		}
	}
	
}
