package app.quamerix.usecase

typealias GetMaxDownloadableZoomLevelUseCase = app.dorvarel.usecase.RemoteConfigUseCase

typealias GetQuameRixMaxTileCountUseCase = app.dorvarel.usecase.RemoteFeatureUseCase
