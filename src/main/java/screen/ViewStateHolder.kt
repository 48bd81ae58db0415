package screen

/** A screen's state as its views show it. */
open class ScreenState

/** Holds the screen state a flow updates (FlowCollectorCallback kind 1). */
class ViewStateHolder {
    val screenState = ScreenStateValue()
}

/** The latest [ScreenState], null before the first. */
class ScreenStateValue {
    var current: ScreenState? = null
        private set

    fun update(state: ScreenState) {
        current = state
    }
}
