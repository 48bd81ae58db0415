package host

/** The lifecycle owner a map overlay collects its flows in (R8 left the decompiled code this name). */
typealias ContainerState = androidx.lifecycle.LifecycleOwner
