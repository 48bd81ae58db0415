package touch

/** Told when the user touches the map view (TouchableWrapper). */
typealias TouchListener = () -> Unit
