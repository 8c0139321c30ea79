/*
 * Colour channels a shader view can show: HSV components or RGB channels.
 */
package app.colorpicker;

public enum ColorMode {
	HUE, SAT, VAL, RED, GREEN, BLUE
}
