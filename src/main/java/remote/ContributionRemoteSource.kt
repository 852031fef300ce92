package remote

/**
 * The remote side of ContributionRepository. The repository and the material library's paging
 * source send their requests only while one is set; it holds no state of its own.
 */
class ContributionRemoteSource
