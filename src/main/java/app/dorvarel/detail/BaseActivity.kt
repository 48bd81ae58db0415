package app.dorvarel.detail

/** The Hilt-style base of QuameRixDetailActivity (ComponentInjector kind 8 casts the activity to it). */
typealias BaseActivity = areadetail.SavedAreaDetailInjected
