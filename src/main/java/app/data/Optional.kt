package app.data

import app.common.Resource

/** Outcomes of a load that can fail, as the import sets them on its [Resource] flow. */
object Optional {
    /** A failed load with its [message]. */
    @Suppress("FunctionName")
    fun Failure(message: String): Resource<Nothing> = Resource.Error(message)
}
