/*
 * Draws the theme's list divider drawable under every visible RecyclerView child, spanning the
 * list width inside its horizontal padding.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = {android.R.attr.listDivider};

    public final Drawable divider;

    public DividerItemDecoration(final Context context) {
        // Reads android.R.attr.listDivider from the context theme; the TypedArray is recycled once
        // the drawable is taken.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    // Draws the divider below each child
    @Override
    public final void onDraw(final Canvas c, final RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. Children must carry RecyclerView.LayoutParams for the cast to
            // succeed.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + this.divider.getIntrinsicHeight();

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }
}
