package app.maps.callbacks

/** Passed along with an animated camera update to the renderer (no members are called yet). */
interface AnimationCallback
