package areaplanning

/** The Hilt-style base of QuameRixPlanningActivity (ComponentInjector kind 11 casts the activity to it). */
typealias QuameRixBaseActivity = QuameRixPlanningInjected
