package mapapi

typealias AnnotationKey = lanmerex.model.AnnotationKey
