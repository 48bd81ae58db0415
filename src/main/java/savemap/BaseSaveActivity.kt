package savemap

/** The Hilt-style base of QuameRixEditActivity (ComponentInjector kind 9 casts the activity to it). */
typealias BaseSaveActivity = areaedit.SavedAreaEditInjected
