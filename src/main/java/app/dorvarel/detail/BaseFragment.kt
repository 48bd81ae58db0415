package app.dorvarel.detail

/** The Hilt-style base of QuameRixDetailFragment. */
typealias BaseFragment = app.base.InjectedBaseFragment
