/*
 * Loads a file of places and tracks named by a uri, keeps the parsed content in a state flow, and
 * then writes the chosen kinds into a group. loadGroups sets Loading and launches ImportLoader in
 * viewModelScope, handing it this view model, the context and the uri. importAll later reads
 * whatever content _groupsFlow holds and passes places and tracks to importPlaces and
 * importTracks. Both of those match each item against stored rows by timestamp and title. If
 * _groupsFlow has no data when importAll runs, both lists are empty.
 */
package app.calmefen

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import app.data.Optional
import app.repository.GroupRepository
import app.data.PlaceRepository
import app.data.TrackRepository
import logging.Log
import app.events.Event
import app.model.Place
import app.events.markUpdated
import app.network.await
import app.track3.TrackDataUpdater
import kotlinx.coroutines.launch
import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import javax.inject.Named

@HiltViewModel
class CalmeFenViewModel @Inject constructor(
    groupRepository: GroupRepository,
    private val placeRepository: PlaceRepository,
    private val trackRepository: TrackRepository,
    private val saveTrackDataUseCase: TrackDataUpdater,
    internal val ioDispatcher: CoroutineDispatcher,
    @Named("generic") private val httpClient: OkHttpClient
) : ViewModel() {

    /**
     * Null until loadGroups first runs. It is internal so other code in the module can set it,
     * while groupsFlow exposes it read-only.
     */
    internal val _groupsFlow = MutableStateFlow<Resource<ImportContent>?>(null)
    val groupsFlow = _groupsFlow.asStateFlow()

    /**
     * The upstream is collected only while there is a subscriber, and the value is emptyList until
     * its first emission.
     */
    val groups =
        groupRepository.placeRepository.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // Reads the places and tracks of the file at uri (ACTION_VIEW) into groupsFlow.
    fun loadGroups(activity: Context, uri: Uri?) {
        // Loading is set synchronously, before the coroutine starts, so observers see it even when
        // the uri turns out to be null.
        _groupsFlow.value = Resource.Loading()
        viewModelScope.launch {
            if (uri == null) _groupsFlow.value = Optional.Failure("No file to import")
            else ImportLoader(this@CalmeFenViewModel, activity, uri).run()
        }
    }

    // Opens the uri as a buffered stream; unsupported schemes give null.
    internal suspend fun openStream(activity: Context, uri: Uri?): InputStream? {
        if (uri == null) {
            return null
        }
        // A uri with any other scheme, or with none, falls through to the final null return.
        when (uri.scheme) {
            "file" -> return BufferedInputStream(FileInputStream(File(uri.path!!)))
            "content" -> return BufferedInputStream(activity.contentResolver.openInputStream(uri))
            "http", "https" -> {
                val request =
                    Request.Builder().url(URL(uri.toString())).build()
                // await suspends until the call completes. The body stream is returned unread, so
                // the caller must read and close it.
                val response = httpClient.newCall(request).await()
                return BufferedInputStream(response.body!!.byteStream())
            }
        }
        return null
    }

    /**
     * Returns ImportSuccess with both counts, or ImportOutcome.ImportFailure if either step
     * throws. Places run first, so a throw in importTracks comes after the places have already
     * been emitted.
     */
    suspend fun importAll(
        importPlaces: Boolean,
        importTracks: Boolean,
        groupId: Long,
        placeSymbol: String,
        placeColor: Int,
        trackSymbol: String,
        trackColor: Int
    ): Any {
        // A false flag, or no data loaded yet, gives an empty list. The matching step then emits
        // nothing and returns ImportResult(0, 0, 0).
        val places = if (importPlaces) _groupsFlow.value?.data?.places.orEmpty() else emptyList()
        val tracks = if (importTracks) _groupsFlow.value?.data?.tracks.orEmpty() else emptyList()

        try {
            val placesResult = importPlaces(places, groupId, placeSymbol, placeColor)
            val tracksResult = importTracks(tracks, groupId, trackSymbol, trackColor)
            return ImportSuccess(
                placesResult,
                tracksResult
            )
        } catch (e: Exception) {
            Log.e(e, "Import failed")
        }

        return ImportOutcome.ImportFailure
    }

    // A place already saved with the same title and time is updated; the others are added to the group.
    // The imported symbol and color are kept where present; the chosen ones fill in the rest.
    suspend fun importPlaces(
        items: List<Place>,
        groupId: Long,
        defaultSymbol: String,
        defaultColor: Int
    ): ImportResult {
        val now = System.currentTimeMillis()
        val createdPlaces = mutableListOf<Place>()
        val updatedPlaces = mutableListOf<Place>()

        for (place in items) {
            // The lookup uses the imported timestamp before any default is applied, so a place
            // with timestamp 0 is matched against stored rows that also have timestamp 0.
            val existingPlace = placeRepository.localSource.loadPlace(place.timestamp, place.title)
            // Defaults are written into the imported object itself, so on a match they are then
            // copied into the stored place below.
            if (place.symbol.isEmpty()) place.symbol = defaultSymbol
            if (place.color == 0) place.color = defaultColor
            if (existingPlace == null) {
                place.groupId = groupId
                // Only new places get the group and, when the timestamp is missing, the import
                // time. A matched place keeps its own group and timestamp.
                if (place.timestamp == 0L) place.timestamp = now
                createdPlaces.add(place)
            } else {
                // Title and timestamp are not copied, since they form the match key.
                existingPlace.description = place.description
                existingPlace.url = place.url
                existingPlace.symbol = place.symbol
                existingPlace.color = place.color
                existingPlace.location = place.location
                existingPlace.altitude = place.altitude
                updatedPlaces.add(existingPlace)
            }
        }

        // Emission happens in one batch after the loop, so a throw inside the loop emits nothing.
        if (createdPlaces.isNotEmpty()) {
            placeRepository.emitCreatedItems(createdPlaces)
        }
        if (updatedPlaces.isNotEmpty()) {
            placeRepository.emitUpdatedItems(updatedPlaces)
        }
        // For example, 5 items with 3 unmatched and 2 matched give ImportResult(3, 2, 0).
        return ImportResult(
            createdPlaces.size,
            updatedPlaces.size,
            items.size - createdPlaces.size - updatedPlaces.size
        )
    }

    // Tracks as places; the points of each are written to its data file before the row is saved.
    suspend fun importTracks(
        items: List<Event>,
        groupId: Long,
        defaultSymbol: String,
        defaultColor: Int
    ): ImportResult {
        val now = System.currentTimeMillis()
        val createdTracks = mutableListOf<Event>()
        val updatedTracks = mutableListOf<Event>()

        for (track in items) {
            // Uses the same timestamp-and-title key as importPlaces, read before the timestamp
            // default is applied.
            val existingTrack = trackRepository.localSource.loadTrackInGroup(track.timestamp, track.title)
            if (track.symbol.isEmpty()) track.symbol = defaultSymbol
            if (track.color == 0) track.color = defaultColor
            if (existingTrack == null) {
                track.groupId = groupId
                if (track.timestamp == 0L) track.timestamp = now
                // Both branches call markUpdated and then updateTrack on the very object that is
                // later emitted.
                track.markUpdated()
                saveTrackDataUseCase.updateTrack(track)
                createdTracks.add(track)
            } else {
                existingTrack.description = track.description
                existingTrack.url = track.url
                existingTrack.symbol = track.symbol
                existingTrack.color = track.color
                existingTrack.type = track.type
                // The imported trackData replaces the stored one wholesale before updateTrack
                // writes it.
                existingTrack.trackData = track.trackData
                existingTrack.markUpdated()
                saveTrackDataUseCase.updateTrack(existingTrack)
                updatedTracks.add(existingTrack)
            }
        }

        // As with places, emission is batched after the loop, but updateTrack has already run for
        // each track processed before any throw.
        if (createdTracks.isNotEmpty()) {
            trackRepository.emitCreatedItems(createdTracks)
        }
        if (updatedTracks.isNotEmpty()) {
            trackRepository.emitUpdatedItems(updatedTracks)
        }
        return ImportResult(
            createdTracks.size,
            updatedTracks.size,
            items.size - createdTracks.size - updatedTracks.size
        )
    }
}
