/*
 * Image view that keeps its measured width and takes its height from the image aspect ratio passed
 * to setImageSize.
 */
package com.norrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比决定自身高度的图片（瀑布流用）
 */
public class ScaleImageView extends ImageView {

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			// e.g. width 540 for a 300x400 image gives height 720, with integer division rounding
			// down; if either size is zero the normal measure is kept.
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		}
	}
}
