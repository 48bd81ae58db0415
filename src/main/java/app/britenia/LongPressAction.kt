package app.britenia

/** Starts measuring when the two-finger press has lasted long enough (posted by MeasureDistanceController). */
class LongPressAction(private val controller: MeasureDistanceController) : Runnable {
    override fun run() {
        if (controller.pinchActive) {
            controller.setMeasuring(true)
            controller.updateMeasurement()
        }
    }
}
