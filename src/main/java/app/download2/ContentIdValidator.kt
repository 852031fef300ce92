package app.download2

// Fails when two entries of the list share the same content id.
class ContentIdValidator(private val contentList: List<HistoryFavoriteSyncWorkManager.UpdateRequestBody>) : () -> Unit {
    override fun invoke() {
        val idsStr = mutableListOf<Int>()
        for (contentId in contentList) {
            idsStr.add(contentId.contentId)
        }
        // Ids [3, 5, 3] give a set of size 2 against 3 entries, so this throws.
        if (idsStr.toSet().size != contentList.size) {
            throw IllegalStateException("there same id: $idsStr")
        }
    }
}
