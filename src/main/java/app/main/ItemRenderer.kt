/*
 * Forwards each invoked scope, with the fixed item list, to renderer.g.
 */
package app.main

class ItemRenderer(private val renderer: a1.E_2, private val items: List<Any>) : (y0.c0_2.a_2) -> Unit {

    override fun invoke(scope: y0.c0_2.a_2) {
        renderer.g(scope, items)
    }
}
