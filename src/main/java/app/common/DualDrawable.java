/*
 * Two-layer drawable that draws a background recolored to tintColor and then an untinted
 * foreground on top, keeping both layers at the same bounds.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DualDrawable extends Drawable {

	public final Drawable background;
	public final Drawable foreground;
	public int tintColor = -1;

	public DualDrawable(Resources resources) {
		this.background = resources.getDrawable(2131230853);
		this.foreground = resources.getDrawable(2131230854);
	}

	@Override
	public void draw(Canvas canvas) {
		this.background.draw(canvas);
		// SRC_IN replaces the color of the pixels drawn so far with tintColor and keeps their
		// alpha; the default -1 is opaque white.
		canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
		this.foreground.draw(canvas);
	}

	@Override
	public int getOpacity() {
		// -3 is PixelFormat.TRANSLUCENT.
		return -3;
	}

	@Override
	public boolean getPadding(Rect outPadding) {
		return background.getPadding(outPadding);
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and color filters are unsupported, so callers must not set them.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Both setBounds overloads resize the two layers together so they stay aligned.
		background.setBounds(left, top, right, bottom);
		foreground.setBounds(left, top, right, bottom);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBounds(Rect bounds) {
		background.setBounds(bounds);
		foreground.setBounds(bounds);
	}
}
