package app.callbacks

import android.graphics.Bitmap
import app.positions.RemoteUser
import app.positions.RemoteUserMapOverlay
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R

/** The contact's members as RemoteUserMarkersCollector reads them (the decompiled getter names). */
fun RemoteUser.getLatLng(): LatLng? = latLng

fun RemoteUser.getName(): String = name

fun RemoteUser.getSymbol(): String = symbol

fun RemoteUser.getSortOrder(): Int = sortOrder

/** The position-marker icons of the overlay's contacts by how fresh their position is (app.positions.ResourceIconSupplier's drawables). */
val RemoteUserMapOverlay.goodIcon: Lazy<Bitmap>
    get() = lazy { createMarkerIcon(R.drawable.remote_user_marker) }

val RemoteUserMapOverlay.weakIcon: Lazy<Bitmap>
    get() = lazy { createMarkerIcon(R.drawable.remote_user_marker_selected) }

val RemoteUserMapOverlay.lostIcon: Lazy<Bitmap>
    get() = lazy { createMarkerIcon(R.drawable.remote_user_marker_offline) }

/** The screen the overlay's contacts' tracks are drawn for. */
val RemoteUserMapOverlay.fragment
    get() = lifecycleOwner
