package app.common

/** The marker label generator under the name TrackPlanningActivity injects it (the graph's labelViewProvider). */
typealias AppDispatchers = LabelView
