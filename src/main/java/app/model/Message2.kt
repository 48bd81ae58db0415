/*
 * Value holding one message string, equal and hashed by that string alone, whose toString labels
 * it Message.
 */
package app.model

data class Message2(val message: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message2) return false
        return message == other.message
    }

    override fun hashCode(): Int = message.hashCode()

    override fun toString(): String = "Message(message=$message)"
}
