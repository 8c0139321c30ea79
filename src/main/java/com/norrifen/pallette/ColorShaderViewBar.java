/*
 * Horizontal color bar whose gradient and marker depend on the base view's mode and hsvColor. In
 * HUE, SAT and VAL modes it draws a hue bar; in other modes it draws a bar for one RGB channel of
 * the current color. onDraw then places the thumb along the width.
 */
package com.norrifen.pallette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.colorpicker.ColorShaderView;
import app.colorpicker.GradientFactory;

/**
 * 颜色条：色相条，或红、绿、蓝通道条；圆点标出当前值
 */
public class ColorShaderViewBar extends ColorShaderView {

	public ColorShaderViewBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Shader createShader() {
		switch (mode) {
			case HUE:
			case SAT:
			case VAL:
				// SAT and VAL modes still get the hue bar here and, in onDraw, a thumb placed by
				// hue.
				return GradientFactory.createHueBar(mode, getWidth(), getHeight(), false);
			default:
				return GradientFactory.createChannelBar(hsvColor, mode, getWidth(), getHeight(), false);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int color = Color.HSVToColor(hsvColor);
		float fraction;
		switch (mode) {
			case RED:
				// Channel value 0..255 maps to 0..1 of the width, e.g. red 128 puts the thumb at
				// about half the width.
				fraction = Color.red(color) / 255f;
				break;
			case GREEN:
				fraction = Color.green(color) / 255f;
				break;
			case BLUE:
				fraction = Color.blue(color) / 255f;
				break;
			default:
				// Hue 0..360 maps to 0..1 of the width, e.g. 90 degrees sits a quarter of the way
				// across.
				fraction = hsvColor[0] / 360f;
		}
		Thumb.draw(canvas, fraction * getWidth(), getHeight() / 2f, fillPaint);
	}
}
