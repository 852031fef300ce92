/*
 * Builds a new GameCenterPagingSource for one tag from the repository's client on every
 * invocation.
 */
package gamecenter

import app.gamecenter.paging.GameCenterPagingSource

class TagProvider(private val tagId: Int,
                  val repository: GameCenterRepository) : () -> GameCenterPagingSource {
    override fun invoke(): GameCenterPagingSource {
        return GameCenterPagingSource(tagId, repository.client)
    }
}
