/*
 * Draws one dropdown menu row: an icon tinted from the current content color, followed by the
 * label text. Only the icon's alpha depends on isEnabled; the text color always comes from the
 * K.V_2.a value combined with i0.D_2.g.
 */
package app.main

import K.O2_2

class DropdownMenuItemContent(
    private val isEnabled: Boolean,
    private val icon: o0.g_2,
    private val label: String,
) : (A.R0_2, P.o_2, Int) -> Unit {
    override fun invoke(
        rowScope: A.R0_2,
        composer: P.o_2,
        changed: Int,
    ) {
        // With changed = 0x10 the masked value is 16 and, if composer.y() is also true,
        // composer.M() runs instead of drawing; changed = 0x11 gives 17 and always draws.
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            val contentColor = (composer.k(K.X_2.a) as i0.D_2).a
            composer.R(-552709395)
            // Enabled rows use a fixed 0.8 alpha, while disabled rows take the float read through
            // composer.k(K.V_2.a).
            val iconAlpha = if (isEnabled) 0.8f else (composer.k(K.V_2.a) as Number).toFloat()
            composer.q(false)
            val tint = i0.D_2.b(iconAlpha, contentColor)
            val sizeModifier = androidx.compose.foundation.layout.d_2.d(b0.m_2.i, X5.d_2.a(X5.a_2.a, composer).e)
            val iconModifier = androidx.compose.foundation.layout.a_2.d(
                sizeModifier,
                androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 8.0f, 0.0f, 11)
            )
            K.Z0_2.b(icon, null, iconModifier, tint, composer, 48, 0)
            val textColor = i0.D_2.b((composer.k(K.V_2.a) as Number).toFloat(), i0.D_2.g)
            O2_2.b(
                label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066
            )
        }
    }
}
