package app.track

/** The onboarding view model's name of [SwitchedProvider]. */
typealias LazyInitializer<T> = SwitchedProvider<T>
