package app.track

/** What a detail screen without paging shows: the loaded item, or an error when it is gone ([cause] when known). */
sealed class DetailLoadState {
    data class Loaded(val item: Any) : DetailLoadState()

    data class Error(val cause: Throwable?) : DetailLoadState()
}
