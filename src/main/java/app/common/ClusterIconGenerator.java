/*
 * Renders text inside an inflated view tree into a bitmap. The constructor inflates the layout,
 * takes its first child as the rotation layout, finds the text view inside it, sets the drawable
 * helper's tint to white and installs that helper as the background. Each createIcon call reuses
 * the same views: it sets the text, measures and lays out the container at its natural size, and
 * draws it into a new bitmap.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.utils.RotationLayout;

public class ClusterIconGenerator {

    public final Context context;

    public final DualDrawable resourceHelper;

    public final ViewGroup container;

    public final RotationLayout rotationLayout;

    public TextView textView;

    /**
     * Copies the drawable's own padding onto the container so content stays inside the
     * background's padded area. A null drawable clears the background and resets the padding to
     * zero.
     */
    final public void setIconBackground(final Drawable drawable) {
        this.container.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect padding = new Rect();
            drawable.getPadding(padding);
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * An UNSPECIFIED spec with size 0 lets the container take its natural size, so the bitmap is
     * as large as the text plus the background padding. Layout must follow measure before drawing,
     * or children keep stale positions. A zero measured width or height makes Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    final public Bitmap createIcon(final String text) {

        if (textView != null) textView.setText(text);

        final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(measureSpec, measureSpec);

        final int measuredWidth = container.getMeasuredWidth();
        final int measuredHeight = container.getMeasuredHeight();
        container.layout(0, 0, measuredWidth, measuredHeight);
        final Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Clears the bitmap to fully transparent, so areas the background does not cover stay
        // see-through.
        bitmap.eraseColor(0);
        final Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);
        return bitmap;
    }

    public ClusterIconGenerator(Context context) {

        this.context = context;
        resourceHelper = new DualDrawable(this.context.getResources());
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cluster_icon, null);
        rotationLayout = (RotationLayout) container.getChildAt(0);
        // The lookup may return null, and both createIcon and the text appearance step check for
        // that.
        textView = (TextView) rotationLayout.findViewById(R.id.cluster_icon_text);

        this.resourceHelper.tintColor = Color.WHITE;
        this.setIconBackground(this.resourceHelper);

        if (textView != null) textView.setTextAppearance(context, R.style.ClusterIconText);
    }
}
