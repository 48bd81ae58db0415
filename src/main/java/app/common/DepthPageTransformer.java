/*
 * Fades and shrinks ViewPager2 pages by their offset from the centre. Pages more than one page
 * away are hidden, and nearer pages scale down to no less than 0.85 with an alpha between 0.5 and
 * 1.
 */
package app.common;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public final void transformPage(final View page, final float position) {
        if (position < -1.0F) {
            page.setAlpha(0.0F);
        } else if (position <= 1.0F) {
            // The scale 1 - |position|/2 is floored at 0.85, which it reaches at |position| of
            // 0.3. At position 0.2 the scale is 0.9 and the alpha is (0.05 / 0.15) * 0.5 + 0.5 =
            // 0.83.
            final float scale = Math.max(0.85F, 1 - Math.abs(position / 2));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha((scale - 0.85F) / (1.0F - 0.85F) * 0.5F + 0.5F);
        } else {
            page.setAlpha(0.0F);
        }
    }
}
