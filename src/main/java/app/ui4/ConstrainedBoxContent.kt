/*
 * Builds a composable content lambda that places a Box-like layout, limited in width and shifted
 * by an offset, around the anchor rectangle. The value in offsetState links the parts:
 * PopupPositionCalculator writes it after layout, and SwitchDismissCallback in mode 0 reads it
 * back as the offset for the content. The callbacks are kept between passes and rebuilt only when
 * their inputs report a change. The layout node is then emitted, and scope.content is invoked
 * inside it.
 */
package app.ui4

import B0.q1_2
import P.j0_2
import P.o0_2
import y0.O_2

class ConstrainedBoxContent(
    val scope: GroupViewModel,
    val content: (y0.u_2) -> Unit,
    val anchorRect: h0.g_2,
    val padding: Float,
    val offsetState: j0_2
) : (A.x, P.o_2, Int) -> Unit {
    override fun invoke(boxScope: A.x, composer: P.o_2, changed: Int) {
        // When the low bits of changed (mask 6) are clear, bit 4 or bit 2 is added depending on
        // composer.f(boxScope), so the skip test below sees whether boxScope changed.
        val dirty: Int = if ((changed and 6) == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed;
        // Skip when the scope is unchanged and the composer allows skipping
        if ((dirty and 0x13) == 18 && composer.y()) {
            composer.M();
        } else {
            val density: V0.c_2 = composer.k(q1_2.f) as V0.c_2;
            val constraints: Long = boxScope.b;
            val boundedWidth: Boolean = V0.b_2.c(constraints);
            val boxDensity: V0.c_2 = boxScope.a;
            val maxWidth: Float;
            // An unbounded first dimension falls back to V0.g_2.u, and the bound is used only when
            // V0.b_2.c accepts the constraints.
            if (boundedWidth) {
                maxWidth = boxDensity.C(V0.b_2.g(constraints));
            } else {
                maxWidth = V0.g_2.u;
            };
            // Despite its name, effectiveMaxHeight is derived from maxWidth, not from a height
            // bound.
            val effectiveMaxHeight: Float = density.L(maxWidth);
            // The same 16 is used twice: as raw padding on both axes in allrules and, after
            // density.L, as the add value passed to the position calculator.
            val edgePadding: Float = 16f;
            val add: Float = density.L(edgePadding);
            val maxBound: Float;
            if (V0.b_2.d(constraints)) {
                maxBound = boxDensity.C(V0.b_2.h(constraints));
            } else {
                maxBound = V0.g_2.u;
            };
            // l9.h_2.f combines 400 with three quarters of maxBound; for example, a maxBound of
            // 800 gives 600 as the second argument.
            val widthLimit: V0.g_2 = l9.h_2.f(V0.g_2(400f), V0.g_2(maxBound * 3 / 4)) as V0.g_2;
            val mod: b0.m_2 = androidx.compose.foundation.layout.d_2.h(b0.m_2.i, widthLimit.q);
            composer.R(1_347_039_036);
            var outEntryPoint: Any? = composer.H();
            val empty: Any? = P.k_2.b;
            // The offset callback is built only when composer.H() returns the identical sentinel
            // object P.k_2.b, so later passes reuse the same instance.
            if (outEntryPoint === empty) {
                outEntryPoint = SwitchDismissCallback(offsetState, 0);
                composer.b0(outEntryPoint);
            };
            val autoSizeLines = outEntryPoint as (V0.c_2) -> V0.m_2;
            composer.q(false);
            val excludeFromCapture: b0.m_2 = androidx.compose.foundation.layout.c_2.a(mod, autoSizeLines);
            composer.R(1_347_041_939);
            val contentChanged: Boolean = composer.f(content);
            // All five checks are evaluated with a non-short-circuit or, so each input is always
            // passed to the composer, even when an earlier check is already true.
            val invalid: Boolean = contentChanged or composer.f(anchorRect) or composer.c(padding) or composer.c(effectiveMaxHeight) or composer.c(add);
            var watchForAction: Any? = composer.H();
            // A new PopupPositionCalculator replaces the stored one when any input check is true
            // or on the first pass.
            if (invalid || watchForAction === empty) {
                watchForAction = PopupPositionCalculator(content, anchorRect, padding, effectiveMaxHeight, add, offsetState);
                composer.b0(watchForAction);
            };
            val positionCallback = watchForAction as (y0.u_2) -> Unit;
            composer.q(false);
            val allrules: b0.m_2 = androidx.compose.foundation.layout.a_2.f(androidx.compose.ui.layout.a_2.d(excludeFromCapture, positionCallback), edgePadding, edgePadding);
            val measurePolicy: O_2 = A.o_2.e(b0.a_2.b, false);
            val compositeKeyHash: Int = composer.P_3;
            val localMap: o0_2 = composer.m();
            val followMode: b0.m_2 = b0.o_2.d(composer, allrules);
            val nodeConstructor = A0.k_2.b_4;
            composer.V();
            // When composer.O is set, a node is created from nodeConstructor; otherwise the
            // existing one is taken via e0. Either way, the policy, local map and modifier writes
            // below apply to it.
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.e0();
            };
            P.p_2.M(composer, A0.k_2.f, measurePolicy);
            P.p_2.M(composer, A0.k_2.e_3, localMap);
            val setKeyHash = A0.k_2.g;
            // The key hash is written when composer.O is set or when the stored value differs from
            // compositeKeyHash.
            if (composer.O || composer.H() != compositeKeyHash) {
                b2.c_2.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
            };
            P.p_2.M(composer, A0.k_2.d_4, followMode);
            // The content runs with 6 as its changed flags.
            scope.content.invoke(androidx.compose.foundation.layout.b_2.a, composer, 6);
            composer.q(true);
        };
    }
}
