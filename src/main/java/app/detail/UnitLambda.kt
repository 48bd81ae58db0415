/*
 * A function object with no arguments that does nothing when invoked.
 */
package app.detail

private class UnitLambda : () -> Unit {
    override fun invoke() {
    }
}
