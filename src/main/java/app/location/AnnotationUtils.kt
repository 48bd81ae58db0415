package app.location

/** The coordinate checks, under the name the location screens import. */
typealias AnnotationUtils = util.AnnotationUtils
