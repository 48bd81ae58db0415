/*
 * Draws an indicator onto a draw scope in three groups of calls to k0.d_2.b, using colours from
 * style.colors and values read from the states.
 */
package app.ui4

import P.j0_2

class IndicatorCanvasDraw(
    val style: GroupViewModel,
    val progress: v.d_2,
    val segments: List<v.d_2>,
    val strokeWidth: Float,
    val brush: h0.g_2,
    val color: j0_2,
    val alpha: j0_2,
    val gap: Float
) : (k0.f_2) -> Unit {
    override fun invoke(canvas: k0.f_2) {
        val c: IndicatorColors = style.colors;
        val trackColor: Long = c.trackColor;
        val severityColor: Long = (color.value as h0.e_2).a;
        val trackAlpha: Float = (alpha.value as Number).toFloat();
        val drawProgress: Float = (progress.d() as Number).toFloat();
        // The first call scales progress by the alpha state and uses the colour state and
        // c.trackAlpha, with flags 0 and 112.
        k0.d_2.b(canvas, trackColor, drawProgress * trackAlpha, severityColor, c.trackAlpha, 0, 112);
        val segments: Iterator<v.d_2> = this.segments.iterator();
        val brush: h0.g_2 = this.brush;
        while (segments.hasNext()) {
            val progressState: v.d_2 = segments.next();
            val drawProgress: Float = (progressState.d() as Number).toFloat();
            // Each segment's width grows with its progress while its last value shrinks. For
            // example, a gap of 10 at progress 0.5 gives a width of 10 and 0.5 for effectiveGap.
            val strokeWidth: Float = 2.0f * (this.gap * drawProgress);
            val severityColor: Long = brush.a();
            val effectiveGap: Float = 1 - drawProgress;
            k0.d_2.b(canvas, c.activeColor, strokeWidth, severityColor, effectiveGap, 0, 112);
        };
        val brushCenter: Long = brush.a();
        val defaultSeverity: Int = i0.p_2.l;
        val effectiveGap: Float = 0.0f;
        val activeColor: Long = c.activeColor;
        val strokeWidth: Float = this.strokeWidth;
        // The final call uses the fixed strokeWidth, i0.p_2.l and flag 56, so it is drawn after
        // all the segments.
        k0.d_2.b(canvas, activeColor, strokeWidth, brushCenter, effectiveGap, defaultSeverity, 56);
    }
}
