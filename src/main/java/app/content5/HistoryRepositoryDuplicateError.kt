/*
 * Always throws IllegalStateException, with a message built from the owner's tag and the store's
 * name.
 */
package app.content5

class HistoryRepositoryDuplicateError(
    private val owner: HistoryRepository,
    private val repo: ReadHistoryStore
) : () -> Nothing {
    override fun invoke(): Nothing =
        throw IllegalStateException("${owner.tag}: ${repo.name()} registered")
}
