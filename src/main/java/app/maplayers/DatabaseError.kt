/*
 * Tile failure wrapping a throwable; equality and hash follow the wrapped exception, which for
 * Throwable's own equals means the same instance.
 */
package app.maplayers

class DatabaseError(val exception: Throwable) : TileFailure() {

    override fun toString(): String {
        return "DatabaseError(exception=$exception)"
    }

    override fun hashCode(): Int {
        return exception.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatabaseError) return false
        return this.exception == other.exception
    }
}
