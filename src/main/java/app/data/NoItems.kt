package app.data

/** A state update that leaves a list state with no items (MutableStateFlow.update), e.g. when a map layer stops. */
object NoItems : (List<Any>) -> List<Any> {
    override fun invoke(current: List<Any>): List<Any> = emptyList()
}
