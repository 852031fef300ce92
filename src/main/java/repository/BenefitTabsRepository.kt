package repository

/**
 * The data side of the benefit-center tabs, held by BenefitTabsUseCase. The tabs read nothing
 * from it yet, so it holds no state.
 */
class BenefitTabsRepository
