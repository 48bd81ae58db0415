/*
 * Runs the wrapped layout callback and then computes a placement for measured content beside
 * anchorRect. The result is stored as a V0.m_2 in offsetState, which the offset callback in
 * ConstrainedBoxContent reads back.
 */
package app.ui4

import K.c2_2
import P.j0_2

class PopupPositionCalculator(
    val contentLambda: (y0.u_2) -> Unit,
    val anchorRect: h0.g_2,
    val margin: Float,
    val maxHeight: Float,
    val spacing: Float,
    val offsetState: j0_2
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val it: y0.u_2 = o as y0.u_2;
        contentLambda.invoke(it);
        val boundsArrow: Long = it.l();
        // The packed value from it.l() is split here: the low 32 bits give sourceX, and the high
        // 32 bits give width.
        val sourceX: Int = (boundsArrow and 0xFFFFFFFFL).toInt();
        val width: Int = (it.l() shr 32).toInt();
        val anchor: h0.g_2 = anchorRect;
        // Above the anchor when there is room, else below it; centred on it when that would overflow
        var effectiveGap: Float = h0.e_2.e(anchor.a()) - margin * 2 - sourceX;
        if (effectiveGap < 0.0f) {
            effectiveGap = h0.e_2.e(anchor.a()) + margin * 2;
        };
        if (effectiveGap + sourceX > maxHeight) {
            val packedOffset: Int = sourceX / 2;
            effectiveGap = h0.e_2.e(anchor.a()) - packedOffset;
        };
        val layout: Float = h0.e_2.d(anchor.a());
        // The first coordinate is pulled back by twice the margin and by width, and is then
        // combined with spacing through l9.h_2.a before both values are packed by c2_2.d.
        val size: Long = c2_2.d(h9.d_2.b(l9.h_2.a(layout - margin * 2 - width, spacing)), h9.d_2.b(effectiveGap));
        val shadowState: V0.m_2 = V0.m_2(size);
        offsetState.value = shadowState;
    }
}
