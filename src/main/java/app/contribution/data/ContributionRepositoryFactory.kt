/*
 * Supplies ContributionRepository's lazy singleton with a fresh, unconfigured repository.
 */
package app.contribution.data

object ContributionRepositoryFactory : () -> ContributionRepository {
    override fun invoke(): ContributionRepository {
        return ContributionRepository()
    }
}
