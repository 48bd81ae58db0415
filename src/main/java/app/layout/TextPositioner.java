/*
 * Turns a line position into the second minimum of a packed range. It uses an offset and a step
 * measured once, from two sample texts set in the typeface resolved at construction. The first
 * pair of limits and the second maximum pass through unchanged.
 */
package app.layout;

import app.config.ConfigUtils;
import app.flow2.AngleUtils;
import app.fonts.FontMetrics;
import app.text.FontStyle;
import app.units.Bounds;
import app.units.LayoutContext;
import app.units.PackedRange;

public final class TextPositioner {

  public static TextPositioner lastInstance;

  public final LayoutContext context;
  public final FontStyle font;
  public final Bounds bounds;
  public final FontMetrics metrics;

  public final FontStyle typeface;
  /**
   * NaN marks a value that has not been measured yet. resolvePosition fills offset and scale
   * together.
   */
  public float offset;
  public float scale;

  public static final PositionerCompanion DEFAULT_STYLE = new PositionerCompanion(0);

  public TextPositioner(LayoutContext context, FontStyle font, Bounds bounds, FontMetrics metrics) {
    this.context = context;
    this.font = font;
    this.bounds = bounds;
    this.metrics = metrics;
    this.typeface = ConfigUtils.resolve(font, context);
    this.offset = Float.NaN;
    this.scale = Float.NaN;
  }

  /**
   * Returns the packed limits with the second minimum derived from the position.
   * Offset and scale are measured on first use and cached.
   */
  public final long resolvePosition(long limits, int position) {
    float o = offset;
    float s = scale;

    // If either value is still NaN, both are remeasured. Offset is the size of the one-line
    // sample, and scale is the two-line size minus it.
    if (Float.isNaN(o) || Float.isNaN(s)) {
      float low = ConfigUtils.measure(SampleText.FIRST, typeface, AngleUtils.packWithDefaults(0, 0, 15), bounds, metrics, null, 1, 96).getSize();
      float high = ConfigUtils.measure(SampleText.SECOND, typeface, AngleUtils.packWithDefaults(0, 0, 15), bounds, metrics, null, 2, 96).getSize();
      o = low;
      this.offset = low;
      s = high - low;
      this.scale = s;
    }

    // Example: with offset 20 and scale 18, position 3 gives round(18 × 2 + 20) = 56. Position 1
    // keeps the limits' own second minimum.
    int computed = position == 1 ? PackedRange.secondMin(limits) :
            Math.round(s * (position - 1) + o);

    int limit2 = PackedRange.secondMax(limits);
    // Only a computed value is clamped to [0, limit2].
    if (position != 1) {
      if (computed < 0) {
        computed = 0;
      }
      // If limit2 is negative, a clamped value ends up as limit2, because this upper check runs
      // after the lower one.
      if (computed > limit2) {
        computed = limit2;
      }
    }
    return AngleUtils.pack(PackedRange.firstMin(limits), PackedRange.firstMax(limits), computed, limit2);
  }
}
