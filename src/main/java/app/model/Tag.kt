/*
 * Value wrapping one tag string, equal and hashed by that string alone.
 */
package app.model

data class Tag(val tag: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false
        return tag == other.tag
    }

    override fun hashCode(): Int = tag.hashCode()
}
