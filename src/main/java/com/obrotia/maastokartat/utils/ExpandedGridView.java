/*
 * A GridView that, when its layout height is wrap_content, measures against a very large AT_MOST
 * bound so that all rows fit in its measured height. Any other height spec passes through
 * unchanged.
 */
package com.obrotia.maastokartat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public final class ExpandedGridView extends GridView {

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a wrap_content height, measure the grid tall enough for all of its rows
        final int h = (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) ?
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST) :
                heightMeasureSpec;
        // h is either the widened spec or the caller's own, so fixed or match_parent heights
        // measure normally.
        super.onMeasure(widthMeasureSpec, h);
    }
}
