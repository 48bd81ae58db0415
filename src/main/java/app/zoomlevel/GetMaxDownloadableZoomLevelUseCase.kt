package app.zoomlevel

typealias GetMaxDownloadableZoomLevelUseCase = app.dorvarel.usecase.RemoteConfigUseCase
