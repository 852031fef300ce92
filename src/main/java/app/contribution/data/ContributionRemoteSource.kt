package app.contribution.data

/**
 * The remote side of ContributionRepository. The repository sends its requests only while it holds
 * one (ContributionRepositoryHolder sets it); FirstWorkListViewModel makes its own.
 */
class ContributionRemoteSource
