/*
 * This predicate is true for every element that is not an Ellipsoid.
 */
package query

import androidx.compose.ui.Modifier.Element as AppModule
object NotInstanceOf : Function1<AppModule, Boolean> {
    override fun invoke(p1: AppModule) = p1 !is Ellipsoid
}
