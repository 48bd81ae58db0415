package app.urls

/** Gives a URL (template) that may change at run time, e.g. one read from remote config. */
fun interface UrlProvider {
    fun url(): String
}
