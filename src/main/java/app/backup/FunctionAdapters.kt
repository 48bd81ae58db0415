package app.backup

import kotlin.jvm.internal.FunctionAdapter

/** The function an observer adapts, as FunctionObserver.equals compares it. */
internal val FunctionAdapter.functionDelegate: Function<*>
    get() = getFunctionDelegate()
