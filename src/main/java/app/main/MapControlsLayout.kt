/*
 * Emits one node configured from A.O0_2.a with A.c_2.f and b0.a_2.l and an 8 horizontal padding
 * modifier. Inside it go up to three W8.h_2.h entries: content with checked, extraContent with
 * false and its own 8 padding, and, only when showExtra is true, subtitle with false. Each entry
 * gets a lambda from X.i_2.c that wraps ExpandedStateIcon, ShowExtraIcon or SelectedStateIcon,
 * built from expandedState, showExtra and selectedState.
 */
package app.main

class MapControlsLayout(
    private val content: f9.a_2,
    private val checked: Boolean,
    private val extraContent: f9.a_2,
    private val showExtra: Boolean,
    private val subtitle: f9.a_2,
    private val expandedState: P.j0_2,
    private val selectedState: P.j0_2,
) : f9.e_2 {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as P.o_2
        // Content is emitted unless bits 0x3 of p2 equal 2 and composer.y() is true; for example,
        // p2 2 with y true goes to composer.M() and emits nothing.
        if (((p2 as Number).toInt() and 3) != 2 || !composer.y()) {
            val f = A.c_2.f
            val alignment = b0.a_2.l
            val rowMod = androidx.compose.foundation.layout.a_2.g(
                b0.m_2.i,
                8f,
                0.0f,
                2
            ).b(androidx.compose.foundation.layout.d_2.a)

            // Emit the row node: measure policy, locals, key hash and modifier
            val measurePolicy = A.O0_2.a(f, alignment, composer, 54)
            val compositeKeyHash = composer.P_3
            val localMap = composer.m()
            val materialized = b0.o_2.d(composer, rowMod)
            val nodeFactory = A0.k_2.b_4
            composer.V()
            // composer.O chooses between composer.l with the node factory and composer.e0; the
            // same flag also forces the key hash to be written below.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, A0.k_2.f, measurePolicy)
            P.p_2.M(composer, A0.k_2.e_3, localMap)
            val setKeyHash = A0.k_2.g
            // The key hash is written when composer.O is true or when the value from composer.H()
            // differs from compositeKeyHash.
            if (composer.O || composer.H() != compositeKeyHash) {
                b2.c_2.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            P.p_2.M(composer, A0.k_2.d_4, materialized)

            W8.h_2.h(
                content,
                null,
                checked,
                K.H.c(K.g1_2.a(composer).f(), composer, 5),
                X.i_2.c(
                    -1488155558,
                    ExpandedStateIcon(expandedState),
                    composer
                ),
                composer,
                805306368,
                378
            )

            W8.h_2.h(
                extraContent,
                androidx.compose.foundation.layout.a_2.g(
                    b0.m_2.i,
                    8f,
                    0.0f,
                    2
                ),
                false,
                K.H.c(K.g1_2.a(composer).f(), composer, 5),
                X.i_2.c(
                    669821443,
                    ShowExtraIcon(showExtra),
                    composer
                ),
                composer,
                805306416,
                380
            )

            // This R call and the q(false) after it enclose only the showExtra block; the final
            // q(true) comes after all three entries.
            composer.R(1211322246)
            if (showExtra) {
                W8.h_2.h(
                    subtitle,
                    null,
                    false,
                    K.H.c(K.g1_2.a(composer).f(), composer, 5),
                    X.i_2.c(
                        268383327,
                        SelectedStateIcon(selectedState),
                        composer
                    ),
                    composer,
                    805306368,
                    382
                )
            }
            composer.q(false)
            composer.q(true)
        } else {
            composer.M()
        }
        return S8.P_2.a
    }
}
