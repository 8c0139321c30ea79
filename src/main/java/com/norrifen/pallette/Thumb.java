/*
 * Draws the picker marker: a circle of radius 12 filled with the caller's paint, then a 4-pixel
 * white ring over it.
 */
package com.norrifen.pallette;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 颜色选择的圆点：当前颜色填充，白色描边
 */
final class Thumb {

	private static final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(4);
		ring.setColor(Color.WHITE);
	}

	private Thumb() {
	}

	static void draw(Canvas canvas, float x, float y, Paint fill) {
		canvas.drawCircle(x, y, 12, fill);
		// The ring is drawn second so it stays on top of the fill.
		canvas.drawCircle(x, y, 12, ring);
	}
}
