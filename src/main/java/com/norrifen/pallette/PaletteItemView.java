/*
 * Draws one palette color as a filled, anti-aliased circle centered in the view; setColor stores
 * the color and redraws.
 */
package com.norrifen.pallette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 调色板中的一个色块
 */
public class PaletteItemView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;

	public PaletteItemView(Context context) {
		super(context);
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The diameter is 80% of the shorter side, e.g. a 100x60 view gets radius 24.
		float radius = Math.min(getWidth(), getHeight()) * 0.4f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
