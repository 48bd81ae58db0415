package app.containers

/** The lifecycle owner a map controller collects its flows in (R8 left the decompiled code this name). */
typealias ContainerState = androidx.lifecycle.LifecycleOwner
