/*
 * Builds a paging source from the repository's remoteSource; invoking it while that field is null
 * throws NullPointerException.
 */
package app.contribution.data

import paging.MaterialLibraryPagingSource

class RemoteSourceProvider(private val instance: ContributionRepository) : () -> MaterialLibraryPagingSource {

    override fun invoke(): MaterialLibraryPagingSource {
        val broadcastReq = instance.remoteSource!!
        return MaterialLibraryPagingSource(broadcastReq)
    }
}
