package app.usecases

typealias IsMemoryCardMountedUseCase = app.dorvarel.usecase.StorageStateUseCase
