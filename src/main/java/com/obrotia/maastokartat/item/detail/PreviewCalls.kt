package com.obrotia.maastokartat.item.detail

import app.detail.TrackMapViewModel
import app.events.Event
import app.events.notifyTrackUpdated
import app.maps.api.MapApi
import app.maps.callbacks.AnimationCallback
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLngBounds
import lanmerex.overlay.CameraUpdate
import lanmerex.overlay.DelegatingMap

/** Thins the previewed track's points out for drawing. */
suspend fun TrackMapViewModel.simplifyTrackData(trackData: TrackData): TrackData = simplifyTrackDataUseCase(trackData)

/** Moves the camera with an animation of [durationMs]. */
fun DelegatingMap.animateCamera(update: CameraUpdate, durationMs: Int, callback: AnimationCallback?) =
    setCameraUpdate(update, durationMs, callback)

/** The map's camera control. */
val DelegatingMap.controller: MapApi get() = this

/** The bounds of all the track's points, or null when it has none. */
fun TrackData.bounds(): LatLngBounds? {
    val points = segments.flatMap { it.points }
    if (points.isEmpty()) return null
    val builder = LatLngBounds.builder()
    points.forEach { builder.include(it.latLng) }
    return builder.build()
}

/**
 * The preview line's first hook ([app.track.TrackMapController] hands its hooks the points it is about to draw):
 * the points of the previewed track, drawn as loaded.
 */
suspend fun TrackMapViewModel.loadTrackData(trackData: TrackData): TrackData = trackData

/**
 * Loads the points of the track the preview is bound to, kept on the track for its line ([firstTrack]: no track
 * was shown before); points loaded now are told to the line drawing the track.
 */
suspend fun TrackMapViewModel.loadTrack(track: Event, firstTrack: Boolean): TrackData? {
    val loaded = track.trackData
    val trackData = loadTrackDataUseCase.fetchTrackData(track)
    if (trackData !== loaded) track.notifyTrackUpdated()
    return trackData
}
