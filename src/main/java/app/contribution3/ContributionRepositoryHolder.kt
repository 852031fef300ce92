package app.contribution3

import app.contribution.data.ContributionRepository
import app.contribution.data.ContributionRemoteSource

/**
 * 共有の ContributionViewModelFactory2 を保持するクラス
 */
class ContributionRepositoryHolder {
    companion object {
        /**
         * Reads the shared instance on every access.
         */
        private val contributionRepository get() = ContributionRepository.getInstance()
        /**
         * Built once on first use of the companion.
         */
        val factory: ContributionViewModelFactory2 = run {
            // Sets remoteSource on the shared repository before any ViewModel is created.
            contributionRepository.remoteSource = ContributionRemoteSource()
            ContributionViewModelFactory2(contributionRepository)
        }
    }
}
