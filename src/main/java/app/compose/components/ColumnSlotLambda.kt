/*
 * Adapts a three-argument content lambda to a two-argument slot, with kind choosing the body. Kind
 * 0 builds one row node: it computes a measure policy and modifier, runs composer.V, the node
 * branch and the P.p_2.M calls in a fixed order, invokes content and then calls q(true). Any other
 * kind wraps a fresh kind-0 instance through X.i_2.c and hands it to P.p_2.a, so the outer
 * instance is the one callers pass and the inner one holds the row. Both kinds return Unit.
 */
package app.compose.components

class ColumnSlotLambda(
    val content: (Any?, Any?, Any?) -> Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as P.o_2
                // composer.y() is consulted only when the low two bits of p2 equal 2; for example
                // p2 = 6 gives 6 and 3 = 2, while p2 = 7 gives 3 and goes straight to building the
                // row.
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    // Full-width padded row that hosts the content
                    val horizontalArrangement = A.c_2.c
                    val verticalAlignment = b0.a_2.l
                    val modifierCompanion = b0.m_2.i
                    val fillElement = androidx.compose.foundation.layout.d_2.b
                    modifierCompanion.b(fillElement)
                    val modifier = androidx.compose.foundation.layout.a_2.d(fillElement,
                        androidx.compose.foundation.layout.a_2.a(8f, 0.0f, 4f, 0.0f, 10))
                    val measurePolicy = A.O0_2.a(horizontalArrangement, verticalAlignment, composer, 54)
                    val compoundKeyHash = composer.P_3
                    val localScope = composer.m()
                    val materializedModifier = b0.o_2.d(composer, modifier)
                    val nodeFactory = A0.k_2.b_4
                    composer.V()
                    // The P.p_2.M calls below follow this branch, whichever of l(nodeFactory) or
                    // e0() it takes.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    P.p_2.M(composer, A0.k_2.f, measurePolicy)
                    P.p_2.M(composer, A0.k_2.e_3, localScope)
                    val setCompositeKeyHash = A0.k_2.g
                    // The key hash reaches b2.c_2.r only when composer.O is set or composer.H()
                    // returns a different value, so an unchanged hash is not set again.
                    if (composer.O || composer.H() != compoundKeyHash) {
                        b2.c_2.r(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    P.p_2.M(composer, A0.k_2.d_4, materializedModifier)
                    content.invoke(A.S0_2.a, composer, 6)
                    composer.q(true)
                }
            }
            else -> {
                val composer = p1 as P.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    // The inner kind-0 instance shares this instance's content, so both kinds end
                    // up drawing the same content lambda.
                    P.p_2.a(K.V_2.a.a(0.85f), X.i_2.c(1989450815, ColumnSlotLambda(content, 0), composer), composer, 56)
                }
            }
        }
        return Unit
    }
}
