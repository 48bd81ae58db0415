package lanmerex.overlay

/**
 * A camera change for a LanmeRex map: a new position ([LanmeRexCameraUpdateNewPosition], unset
 * fields keep the current value) or a view of bounds ([LanmeRexCameraUpdateNewLatLngBounds]).
 * Each renderer turns it into its own camera change.
 */
sealed class LanmeRexCameraUpdate

typealias CameraUpdate = LanmeRexCameraUpdate
typealias CameraPositionUpdate = LanmeRexCameraUpdateNewPosition
typealias CameraBoundsUpdate = LanmeRexCameraUpdateNewLatLngBounds
