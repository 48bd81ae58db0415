/*
 * Holds one ComposableLambda for each stateless body, each built once when the object initializes
 * with a fixed key and tracking turned off, so every caller shares these instances instead of
 * allocating a new one per composition.
 */
package app.compose.components

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    @JvmField
    val lambda1Cache: ComposableLambda =
        composableLambdaInstance(871742512, false, EmptyPreviewLambda)

    @JvmField
    val lambda2Cache: ComposableLambda =
        composableLambdaInstance(568392998, false, ArrowBackIconLambda)

    @JvmField
    val lambda3Cache: ComposableLambda =
        composableLambdaInstance(-1578519465, false, OtherIconLambda)
}
