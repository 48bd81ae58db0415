package geo

/** Whether a speed is shown as speed (km/h) or as pace (min/km). */
enum class SpeedPace {
    SPEED,
    PACE,
}
