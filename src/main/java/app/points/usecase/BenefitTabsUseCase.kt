package app.points.usecase

import points.callback.BenefitTabsRepository

/**
 * Holds the repository for the benefit-center tabs.
 */
class BenefitTabsUseCase(
    val repository: BenefitTabsRepository
)
