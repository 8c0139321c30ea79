/*
 * Builds the Shaders for the picker's views: a full hue strip, a saturation-value plane for one
 * hue, and a single RGB channel strip over the current colour.
 */
package app.colorpicker;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public class GradientFactory {
	/**
	 * Hue runs along x, or along y when vertical is true. RGB modes get null.
	 */
	public static Shader createHueBar(ColorMode colorMode, int w, int h, boolean vertical) {
		switch (colorMode) {
			case HUE:
			case SAT:
			case VAL:
				// 181 stops at 2-degree steps cover hues 0 to 360 inclusive, so both ends show the
				// same red.
				int[] colors = new int[181];
				float[] hsv = new float[]{0, .75f, .95f}; // s = 0.75, v = 0.95
				for (int angle = 0; angle < colors.length; angle++) {
					hsv[0] = angle * 2; // hue varies by 2 degrees in each color
					colors[angle] = Color.HSVToColor(hsv);
				}
				// The gradient ends at (0, h) when vertical, otherwise at (w, 0).
				int[] p1p2 = vertical ? new int[]{0, h} : new int[]{w, 0};
				return new LinearGradient(0, 0, p1p2[0], p1p2[1], colors, null, Shader.TileMode.CLAMP);
		}
		return null;
	}

	public static Shader createSatValPlane(float hue, ColorMode mode, int w, int h) {
		switch (mode) {
			case HUE:
			case SAT:
			case VAL:
				Shader verticalShader = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
				Shader horizontalShader = new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(new float[]{hue, 1, 1}), Shader.TileMode.CLAMP);
				// Multiplying a white-to-black vertical by a white-to-hue horizontal leaves white
				// top-left, the pure hue top-right and black along the bottom.
				return new ComposeShader(verticalShader, horizontalShader, PorterDuff.Mode.MULTIPLY);
		}
		return null;
	}

	public static Shader createChannelBar(float[] hsv, ColorMode colorMode, int w, int h, boolean vertical) {
		int mask = 0xff; // blue channel unless shifted below
		switch (colorMode) {
			// RED falls through into GREEN: 0xff00 shifted by 8 gives 0xff0000, GREEN alone gives
			// 0xff00, and any other mode keeps 0xff.
			case RED:
				mask = 0xff00;
			case GREEN:
				mask <<= 8;
		}
		int startColor = Color.HSVToColor(hsv) & ~mask; // channel value = 0 (min)
		// For 0xff336699 in RED mode, the strip runs from 0xff006699 to 0xffff6699.
		int endColor = Color.HSVToColor(hsv) | mask; // channel value = 255 (max)
		int[] p1p2 = vertical ? new int[]{0, h} : new int[]{w, 0};
		return new LinearGradient(0, 0, p1p2[0], p1p2[1], startColor, endColor, Shader.TileMode.CLAMP);
	}
}
