package app.maps.layerselection

object NullResultFunction : Function1<Any?, Any?> {
    /**
     * Always returns null for any argument, null included.
     */
    override fun invoke(map: Any?): Any? = null
} // End of class NullResultFunction
