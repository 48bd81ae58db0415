package location

import javax.inject.Inject

/** The settings screen's location permission use case (AppComponentHolder.createLocationPermissionUseCase hands it on); the screen only holds it. */
class LocationPermissionUseCase @Inject constructor()
