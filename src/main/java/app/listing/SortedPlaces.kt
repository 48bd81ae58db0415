package app.listing

import kotlinx.coroutines.flow.Flow

/** The visible places in the chosen sort order ([LayerFlowState.placesSorted]). */
val LayerFlowState.sortedPlaces: Flow<*> get() = placesSorted as Flow<*>

/** The visible places in the chosen sort order, as the place list asks for them. */
operator fun LayerFlowState.invoke(): Flow<*> = sortedPlaces
