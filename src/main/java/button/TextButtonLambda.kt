/*
 * Passes the text_button_text string resource to O2_2.b. The call is skipped only when changed
 * masked with 0x11 equals 16 and composer.y() returns true; in that case composer.M() runs
 * instead.
 */
package button

import A.R0_2
import K.O2_2
import K.g1_2
import P.o_2
import W8.h_2
import com.obrotia.maastokartat.R

internal object TextButtonLambda : (R0_2, o_2, Int) -> Unit {

    override fun invoke(
        container: R0_2,
        composer: o_2,
        changed: Int
    ): Unit = if ((changed and 0x11) != 16 || !composer.y()) {
        O2_2.b(
            h_2.P(R.string.text_button_text, composer), null, g1_2.a(composer).f(), 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
    } else composer.M()
}
