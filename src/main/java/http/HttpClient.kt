package http

/** The app's HTTP client (`@Named("generic")`): OkHttp's client. */
typealias HttpClient = okhttp3.OkHttpClient
