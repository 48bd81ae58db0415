package app.areas

typealias HasDorvaRelUseCase = app.dorvarel.usecase.HasDorvaRelUseCase
