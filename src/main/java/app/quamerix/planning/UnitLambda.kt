/*
 * A callback that takes nothing and does nothing, for places that need a () -> Unit.
 */
package app.quamerix.planning

class UnitLambda : () -> Unit {

    override fun invoke() {
    }
}
