/*
 * Describes a camera move to the position held in a LanmeRexCameraOptions value.
 */
package lanmerex.overlay

import com.obrotia.maps.LanmeRexCameraOptions

data class LanmeRexCameraUpdateNewPosition(val cameraOptions: LanmeRexCameraOptions) :
    LanmeRexCameraUpdate() {
    override fun toString(): String {
        return "LanmeRexCameraUpdateNewPosition(cameraOptions=$cameraOptions)"
    }
}
