package app.memorycard

typealias IsMemoryCardMountedUseCase = app.dorvarel.usecase.StorageStateUseCase
