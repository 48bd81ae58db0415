package app.context

/** The context a Hilt fragment hands on (its activity context wrapped with the fragment's component). */
typealias FragmentContextWrapper = dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
