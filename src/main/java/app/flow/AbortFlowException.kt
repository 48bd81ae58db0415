@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.flow

/** The exception a collector throws to stop its flow early (first/takeWhile), kotlinx.coroutines' own. */
typealias AbortFlowException = kotlinx.coroutines.flow.internal.AbortFlowException
