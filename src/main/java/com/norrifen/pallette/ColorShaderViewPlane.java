/*
 * Saturation and value plane for the current hue, built by GradientFactory, with a thumb drawn
 * over the current color.
 */
package com.norrifen.pallette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.colorpicker.ColorShaderView;
import app.colorpicker.GradientFactory;

/**
 * 饱和度/明度平面：x 为饱和度，y 向上为明度；圆点标出当前颜色
 */
public class ColorShaderViewPlane extends ColorShaderView {

	public ColorShaderViewPlane(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Shader createShader() {
		return GradientFactory.createSatValPlane(hsvColor[0], mode, getWidth(), getHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// e.g. saturation 0.5 and value 0.75 on a 200x200 view put the thumb at (100, 50).
		Thumb.draw(canvas, hsvColor[1] * getWidth(), (1 - hsvColor[2]) * getHeight(), fillPaint);
	}
}
