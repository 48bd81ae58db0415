package app.util

/** A mutable slot holding one object, handed to a wrapper that reads it later. */
class ObjectHolder {
    var value: Any? = null
}
