package app.content4

class BackgroundUpdateCallback(private val adapter: QuoteAdapter) : (BannerListResponse.BannerItem?) -> Unit {
    override fun invoke(item: BannerListResponse.BannerItem?) {
        val hadRow = !adapter.quote?.backgroundUrl.isNullOrEmpty()
        adapter.quote = item
        // Notifies when the old or the new quote gives the adapter one row.
        if (hadRow || !item?.backgroundUrl.isNullOrEmpty()) {
            adapter.notifyDataSetChanged()
        }
    }
}
