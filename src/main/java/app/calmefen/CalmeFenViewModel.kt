package app.calmefen

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import app.data.db.GroupRepository
import app.data.db.PlaceRepository
import app.data.db.TrackRepository
import logging.Log
import app.events.Event
import app.model.Place
import app.network.await
import app.track3.TrackDataUpdater
import com.obrotia.maastokartat.sharing.ImportActivity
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
    private val ioDispatcher: CoroutineDispatcher,
    @Named("generic") private val httpClient: OkHttpClient
) : ViewModel() {

    private val _groupsFlow = MutableStateFlow<Resource<ProductCatalog>?>(null)
    val groupsFlow = _groupsFlow.asStateFlow()

    val groups =
        groupRepository.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // Opens the uri as a buffered stream; unsupported schemes give null.
    private suspend fun openStream(activity: ImportActivity, uri: Uri?): InputStream? {
        if (uri == null) {
            return null
        }
        when (uri.scheme) {
            "file" -> return BufferedInputStream(FileInputStream(File(uri.path!!)))
            "content" -> return BufferedInputStream(activity.contentResolver.openInputStream(uri))
            "http", "https" -> {
                val request =
                    Request.Builder().url(URL(uri.scheme, uri.host, uri.path)).build()
                val response = httpClient.newCall(request).await()
                return BufferedInputStream(response.body!!.byteStream())
            }
        }
        return null
    }

    suspend fun importAll(
        update: Boolean,
        keepOnMissing: Boolean,
        groupId: Long,
        placeDefaultName: String,
        placeDefaultCategory: Int,
        trackDefaultName: String,
        trackDefaultCategory: Int
    ): Any {
        val places = _groupsFlow.value?.data?.places.orEmpty()
        val tracks = _groupsFlow.value?.data?.tracks.orEmpty()

        try {
            val placesResult = importPlaces(
                places,
                update,
                keepOnMissing,
                groupId,
                placeDefaultName,
                placeDefaultCategory
            )
            val tracksResult = importTracks(
                tracks,
                update,
                keepOnMissing,
                groupId,
                trackDefaultName,
                trackDefaultCategory
            )
            return ImportSuccess(
                placesResult,
                tracksResult
            )
        } catch (e: Exception) {
            Log.e(e, "Import failed")
        }

        return ImportOutcome.ImportFailure
    }

    // Imported name and category are used only when present and keepOnMissing is set;
    // otherwise the defaults apply.
    suspend fun importPlaces(
        items: List<Place>,
        update: Boolean,
        keepOnMissing: Boolean,
        groupId: Long,
        defaultName: String,
        defaultCategory: Int
    ): ImportResult {
        val now = System.currentTimeMillis()
        val createdPlaces = mutableListOf<Place>()
        val updatedPlaces = mutableListOf<Place>()

        for (place in items) {
            val existingPlace = placeRepository.loadPlace(place.id, place.key)
            if (existingPlace == null) {
                if (place.name.isEmpty() || !keepOnMissing) place.name = defaultName
                if (place.category == 0 || !keepOnMissing) place.category = defaultCategory
                place.groupId = groupId
                if (place.id == 0L) place.id = now
                createdPlaces.add(place)
            } else {
                if (update) {
                    if (place.name.isNotEmpty() && keepOnMissing) existingPlace.name = place.name
                    else existingPlace.name = defaultName

                    if (place.category != 0 && keepOnMissing) existingPlace.category =
                        place.category
                    else existingPlace.category = defaultCategory

                    existingPlace.sortOrder = place.sortOrder
                    existingPlace.archived = place.archived
                    existingPlace.notes = place.notes
                    existingPlace.iconUrl = place.iconUrl
                    updatedPlaces.add(existingPlace)
                }
            }
        }

        if (createdPlaces.isNotEmpty()) {
            placeRepository.emitCreatedItems(createdPlaces)
        }
        if (updatedPlaces.isNotEmpty()) {
            placeRepository.emitUpdatedItems(updatedPlaces)
        }
        return ImportResult(
            createdPlaces.size,
            updatedPlaces.size,
            items.size - createdPlaces.size - updatedPlaces.size
        )
    }

    suspend fun importTracks(
        items: List<Event>,
        update: Boolean,
        keep: Boolean,
        groupId: Long,
        defaultName: String,
        defaultCategory: Int
    ): ImportResult {
        val now = System.currentTimeMillis()
        val createdTracks = mutableListOf<Event>()
        val updatedTracks = mutableListOf<Event>()

        for (track in items) {
            val existingTrack = trackRepository.loadTrackInGroup(track.id, track.key)
            if (existingTrack == null) {
                if (track.name.isEmpty() || !keep) track.name = defaultName
                if (track.category == 0 || !keep) track.category = defaultCategory
                track.groupId = groupId
                track.markUpdated()
                saveTrackDataUseCase.updateTrack(track)
                if (track.id == 0L) track.id = now
                createdTracks.add(track)
            } else {
                if (update) {
                    if (track.name.isNotEmpty() && keep) existingTrack.name = track.name
                    else existingTrack.name = defaultName

                    if (track.category != 0 && keep) existingTrack.category = track.category
                    else existingTrack.category = defaultCategory

                    existingTrack.notes = track.notes
                    existingTrack.iconUrl = track.iconUrl
                    existingTrack.tags = track.tags
                    existingTrack.markUpdated()
                    saveTrackDataUseCase.updateTrack(existingTrack)
                    updatedTracks.add(existingTrack)
                }
            }
        }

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
