/*
 * Wraps a Context in a theme overlay declared in view attributes. It first applies
 * materialThemeOverlay, then applies android:theme or the app theme attribute on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.contextwrap.ThemeContextWrapper;

import com.google.android.material.R$attr;

public class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R$attr.theme};
    public static final int[] OVERLAY_ATTRS = {R$attr.materialThemeOverlay};

    private ThemeOverlayHelper() {
    }

    public static Context wrap(Context context, AttributeSet attributeSet, int i, int i2) {
        // Reads materialThemeOverlay using the default style attribute i and the default style
        // resource i2, so a style can supply the overlay.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, i, i2);
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        // The TypedArray is recycled before any early return, so every path releases it.
        typedArrayObtainStyledAttributes.recycle();
        // Returns the context unchanged if there is no overlay, or if the context is already a
        // wrapper with the same theme. This stops identical wrappers from stacking up on repeated
        // calls.
        boolean z = (context instanceof ThemeContextWrapper) && ((ThemeContextWrapper) context).themeResId == resourceId;
        if (resourceId == 0 || z) {
            return context;
        }
        ThemeContextWrapper themeContextWrapper = new ThemeContextWrapper(context, resourceId);
        // These theme attributes are read from attributeSet only, without the default style
        // arguments used for the overlay.
        TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId2 = typedArrayObtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = typedArrayObtainStyledAttributes2.getResourceId(1, 0);
        typedArrayObtainStyledAttributes2.recycle();
        // the platform theme attribute wins over the app theme attribute
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // Passing true forces the view theme to override values already set by the overlay.
            themeContextWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return themeContextWrapper;
    }
}
