package app.layers

object MapSettingsDefaults {
    val defaultSettings: LayerState = LayerState.getDefaultInstance()
}
