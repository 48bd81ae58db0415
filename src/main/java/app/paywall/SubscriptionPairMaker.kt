/*
 * Suspend function object returning its flag and billing Choice as an unchanged pair.
 */
package app.paywall

import billing.Choice

object SubscriptionPairMaker : suspend (Boolean, Choice) -> Pair<Boolean, Choice> {
    override suspend fun invoke(selected: Boolean, choice: Choice): Pair<Boolean, Choice> =
        Pair(selected, choice)
}
