package lanmerex.model

/** An annotation (marker, line, area) drawn on the map, as listeners receive it. */
interface AnnotationKey
