/*
 * Static helpers on packed ARGB ints: alpha-compositing one color over another, picking black or
 * white for contrast, and parsing a color string with a fixed translucency.
 */
package app.common;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Utility functions for color blending and contrast.
 */
public final class ColorUtils2 {

	static {
		new ColorUtils2();
	}

	private ColorUtils2() {
	}

	/**
	 * Alpha-composites foreground over background.
	 */
	public static final int blendColors(int foreground, int background) {
		// The foreground alpha as a fraction, so alpha 128 gives about 0.502 and each channel ends
		// up roughly half foreground and half background, truncated to an int; the result is
		// always fully opaque.
		double fgAlpha = (double) Color.alpha(foreground) / 255.0d;
		double bgAlpha = 1 - fgAlpha;
		return Color.argb(255,
				(int) ((((double) Color.red(background)) * bgAlpha) + (((double) Color.red(foreground)) * fgAlpha)),
				(int) ((((double) Color.green(background)) * bgAlpha) + (((double) Color.green(foreground)) * fgAlpha)),
				(int) ((((double) Color.blue(background)) * bgAlpha) + (((double) Color.blue(foreground)) * fgAlpha)));
	}

	/**
	 * Returns black or white, whichever contrasts with the color composited over white.
	 */
	public static final int contrastingTextColor(int target) {
		// -1 is opaque white and -16777216 is opaque black; a luminance of 0.5 or more picks
		// black.
		return ColorUtils.calculateLuminance(blendColors(target, -1)) >= 0.5d ? -16777216 : -1;
	}

	public static final int parseTransparentColor(String colorString) {
		int baseColor = Color.parseColor(colorString);
		// The parsed alpha is discarded and replaced by 190 of 255; an unparseable string makes
		// Color.parseColor throw IllegalArgumentException.
		return Color.argb(190, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
	}
}
