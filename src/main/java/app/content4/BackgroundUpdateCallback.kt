package app.content4

class BackgroundUpdateCallback(private val adapter: QuoteAdapter) : (BannerListResponse.BannerItem?) -> Unit {
    override fun invoke(item: BannerListResponse.BannerItem?) {
        adapter.quote = item
        // Notifies only when the new quote gives the adapter one row.
        if (!item?.backgroundUrl.isNullOrEmpty()) {
            adapter.notifyDataSetChanged()
        }
    }
}
