/*
 * Wraps the repository for the benefit-tab use case.
 */
package app.points.usecase

import repository.BenefitTabsRepository

class BenefitTabsUseCase(
    val repository: BenefitTabsRepository
)
