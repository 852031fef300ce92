/*
 * Overwrites the four quote fields of the shared Builder from the item, setting each to null when
 * the item is null, then shows a new dialog.
 */
package app.content4


class DialogShowCallbackC(private val build: ContributionDialog.Builder, private val itemImpl: () -> Unit) : (BannerListResponse.BannerItem?) -> Unit {
    override fun invoke(p1: BannerListResponse.BannerItem?) {
        build.backgroundUrl = p1?.backgroundUrl
        build.imageUrl = p1?.imageUrl
        build.content = p1?.content
        build.subContent = p1?.subContent
        ContributionDialog(build)
            .also {
                // Dismissing the dialog hands itemImpl on through DismissCloseCallback.
                it.setOnDismissListener(DismissCloseCallback(itemImpl))
            }.show()
    }
}
