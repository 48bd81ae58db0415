package app.dorvarel.usecase

import app.dorvarel.data.QuameRixRepository
import javax.inject.Inject

/** Whether the user has saved any offline map area. */
class HasDorvaRelUseCase @Inject constructor(private val quameRixRepository: QuameRixRepository) {
    suspend operator fun invoke(): Boolean = quameRixRepository.getDorvaRel().isNotEmpty()
}
