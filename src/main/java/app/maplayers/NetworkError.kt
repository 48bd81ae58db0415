/*
 * Tile failure for an I/O error; two instances are equal when their wrapped IOExceptions are
 * equal, and the hash is the exception's.
 */
package app.maplayers

import java.io.IOException

class NetworkError(val exception: IOException) : TileFailure() {
    override fun toString(): String {
        return "NetworkError(exception=$exception)"
    }

    override fun hashCode(): Int {
        return exception.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkError) return false
        return this.exception == other.exception
    }
}
