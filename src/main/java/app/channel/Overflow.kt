package app.channel

/** What an event stream does when its buffer is full. */
typealias Overflow = kotlinx.coroutines.channels.BufferOverflow
