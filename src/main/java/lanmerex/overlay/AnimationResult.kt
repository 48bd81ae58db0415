package lanmerex.overlay

/** How a camera animation ended: ran to its end, or was cancelled (by another camera move). */
enum class AnimationResult { FINISHED, CANCELLED }
