package location

import android.location.Location
import kotlinx.coroutines.flow.Flow

/** The device's current location (null until there is one), while collected. */
fun interface GetCurrentLocationUseCase {
    operator fun invoke(): Flow<Location?>
}
