package licenses

/** A software licence: its name and the address of its text. */
abstract class License(val name: String, val url: String)
