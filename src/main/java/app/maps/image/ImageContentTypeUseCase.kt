package app.maps.image

typealias ImageContentTypeUseCase = app.images.ImageContentTypeUseCase
