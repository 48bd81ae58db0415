package sensors

/** How far the compass reading can be trusted, as the sensor reports it. */
enum class CompassAccuracy {
    UNKNOWN,
    UNRELIABLE,
    LOW,
    MEDIUM,
    HIGH,
}
