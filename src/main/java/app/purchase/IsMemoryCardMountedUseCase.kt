package app.purchase

typealias IsMemoryCardMountedUseCase = app.dorvarel.usecase.StorageStateUseCase
