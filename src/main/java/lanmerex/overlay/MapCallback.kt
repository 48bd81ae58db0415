package lanmerex.overlay

/** Key type of the catalog callbacks in the listener registry (no members are called yet). */
interface MapCallback
