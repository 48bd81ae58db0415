package app.destination

import android.app.Application
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.LocationFix

/** The arrival alert (DestinationFlowProvider kind 3): once when the distance falls under destinationReachedThreshold, again only after leaving twice as far. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DestinationReachedTest {
    private val destination = DestinationWithData(PlaceDestination(7L), "Hut", "", 0, LatLng(60.0, 24.0))

    /** A fix [metresNorth] north of the destination, its distance as DestinationFlowProvider kind 1 computes it. */
    private fun fixAt(metresNorth: Double): LocationFix {
        val location = Location("test").apply { latitude = 60.0 + metresNorth / 111_320.0; longitude = 24.0 }
        return LocationFix(destination, destination.distanceFrom(location).orEmpty())
    }

    private fun alerts(vararg metresNorth: Double): List<DestinationWithData> = runBlocking {
        val lastKnownDestination = Ref.ObjectRef<Destination?>()
        val reachedUpdateInProgress = Ref.BooleanRef().apply { element = true }
        val destinationReached = Ref.BooleanRef()
        flow {
            for (metres in metresNorth) {
                DestinationReachedCollector(this, fixAt(metres), 50, lastKnownDestination, reachedUpdateInProgress, destinationReached)
            }
        }.toList()
    }

    @Test
    fun alertFiresOnceWithinTheThresholdAndNotOutsideIt() {
        assertEquals(listOf(destination), alerts(300.0, 120.0, 40.0, 20.0, 60.0, 10.0))
        assertEquals(emptyList<DestinationWithData>(), alerts(300.0, 120.0, 60.0))
        // left beyond twice the threshold: the next arrival alerts again
        assertEquals(listOf(destination, destination), alerts(300.0, 40.0, 150.0, 30.0))
    }

    @Test
    fun noAlertWhenTheFirstPositionIsAlreadyWithinTheThreshold() {
        assertEquals(emptyList<DestinationWithData>(), alerts(20.0, 10.0))
    }
}
