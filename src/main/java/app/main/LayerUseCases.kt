package app.main

import app.maps2.DeselectUnauthorizedLayersUseCase

/** Deselects the map layers the user may no longer use. */
suspend operator fun DeselectUnauthorizedLayersUseCase.invoke() = removeUnusableLayers()
