package lanmerex.overlay

/** The name the renderer set-up copy (MapContextCoroutine) gives a renderer provider initialised once. */
typealias Initializer = RendererInitializer
