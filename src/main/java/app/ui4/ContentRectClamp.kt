/*
 * After layout, computes where a target point sits relative to a content node and how large a
 * circle around that point must be. It writes the chosen centre to offsetState and the radius to
 * maxWidthState. The node's bounds come from the coordinates passed in, and the target comes from
 * contentRect.a() padded by targetSize.
 */
package app.ui4

import P.j0_2

class ContentRectClamp(
    val contentRect: h0.g_2,
    val targetSize: Float,
    val inGutter: Boolean,
    val offsetState: j0_2,
    val maxWidthState: j0_2
) : (y0.u_2) -> Unit {
    override fun invoke(textCoords: y0.u_2) {
        val node: h0.g_2 = x6.j_2.k(textCoords).j(textCoords, true);
        val rect: h0.g_2 = contentRect;
        val isInside: Boolean = inGutter;
        val effectiveLeft: Float = node.a;
        val effectiveRight: Float = node.c;
        val effectiveTop: Float = node.b;
        val effectiveBottom: Float = node.d;
        val packedOffset: Long;
        // In the gutter, the centre is simply rect.a(). Otherwise the node bounds are widened to
        // reach targetSize past that point on every side, and the centre of the widened box is
        // used.
        if (isInside) {
            Pa.a_2.a.a("Target in gutter")
            packedOffset = rect.a();
        } else {
            val logger = Pa.a_2.a;
            logger.a("Target not in gutter")
            // For example, a node spanning 0 to 100 with h0.e_2.d(rect.a()) at 150 and targetSize
            // 20 keeps left at 0 and moves right to 170, so the centre coordinate becomes 85.
            val adjustedLeft: Float = minOf(effectiveLeft, h0.e_2.d(rect.a()) - targetSize);
            val adjustedRight: Float = maxOf(effectiveRight, h0.e_2.d(rect.a()) + targetSize);
            val adjustedTop: Float = minOf(effectiveTop, h0.e_2.e(rect.a()) - targetSize);
            val adjustedBottom: Float = maxOf(effectiveBottom, h0.e_2.e(rect.a()) + targetSize);
            val i: Int = 2;
            packedOffset = ca.A_2.f((adjustedLeft + adjustedRight) / i, (adjustedTop + adjustedBottom) / i);
            val markRemoteCursor: String = h0.e_2.j(packedOffset);
            logger.a("contentRect = $node, targetRect = $rect, offset = $markRemoteCursor")
        };
        offsetState.value = h0.e_2(packedOffset);
        // The offset is read back from the state rather than from packedOffset, so the radius is
        // measured from whatever the state now holds.
        val varOffset: Long = (offsetState.value as h0.e_2).a;
        val topLeft: Long = ca.A_2.f(effectiveLeft, effectiveTop);
        val topRight: Long = ca.A_2.f(effectiveRight, effectiveTop);
        val bottomLeft: Long = ca.A_2.f(effectiveLeft, effectiveBottom);
        val bottomRight: Long = ca.A_2.f(effectiveRight, effectiveBottom);
        // Radius that reaches every corner of the content and the whole target
        val iterator: Iterator<*> = T8.x.g(arrayOf(h0.e_2(topLeft), h0.e_2(topRight), h0.e_2(bottomLeft), h0.e_2(bottomRight))).iterator();
        if (!iterator.hasNext()) {
            throw NoSuchElementException();
        };
        var i3: Float = h0.e_2.c(h0.e_2.g((iterator.next() as h0.e_2).a, varOffset));
        while (iterator.hasNext()) {
            i3 = maxOf(i3, h0.e_2.c(h0.e_2.g((iterator.next() as h0.e_2).a, varOffset)));
        };
        // The rect value is grown by targetSize before taking maxOf with the corner result, so the
        // target always fits inside the radius.
        val radius: Float = maxOf(h0.e_2.c(h0.e_2.g(rect.a(), varOffset)) + targetSize, i3);
        maxWidthState.value = radius;
    }
}
