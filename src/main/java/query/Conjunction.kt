/*
 * Chains two modifiers so that fold and all visit first's elements before second's. Equality and
 * hashing depend on that order, so swapping the two parts gives an unequal value.
 */
package query

import helpers.DaggerHelper

class Conjunction(val first: Modifiers, val second: Modifiers) : Modifiers {
    override fun then(other: Modifiers) = DaggerHelper.combine(this, other)

    override fun <R, E> fold(initial: R, e: Function2<R, E, R>): R =
            second.fold(first.fold(initial, e), e)

    override fun all(predicate: Function1<Any, Boolean>): Boolean =
            first.all(predicate) && second.all(predicate)

    override fun equals(other: Any?): Boolean =
            other is Conjunction && first == other.first && second == other.second

    override fun hashCode(): Int = second.hashCode() * 31 + first.hashCode()

    override fun toString(): String = "[${this.fold("", JoinStrings)}]"
}
