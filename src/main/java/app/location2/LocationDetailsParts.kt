package app.location2

import com.obrotia.maastokartat.location.LocationDetailsFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** AddressLookupJob's reverse geocoding block. */
typealias ChartUpdater = ReverseGeocodeContinuation

/** The location details fragment's `locationTracker`: the bound LocationTrackingService while the location is followed. */
fun LocationSourceProvider(fragment: LocationDetailsFragment) = LocationSourceProvider(fragment, 0)

/** Runs a decompiled suspend lambda (a Java SuspendLambda of arity 2) in [context], as kotlinx.coroutines.withContext runs its block. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> withContext(context: CoroutineContext, block: Function2<*, *, *>): T =
    kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> T)
