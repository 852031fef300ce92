/*
 * Adds a banner to the adapter once. The first banner is kept as subAdapter and, if the list has
 * at least two rows, inserted before the last two; with 5 rows it goes to index 3.
 */
package userlevel

import app.fiction.model.BannerImage
import mobi.renvitec.userlevel.UserLevelActivity

class ExtraHeaderAction(private val activity: UserLevelActivity) : (BannerImage) -> Unit {
    override fun invoke(it: BannerImage) {
        with(activity.adapter) {
            // Once subAdapter is set, later banners are ignored, even if the first was never
            // inserted.
            if (subAdapter == null) {
                subAdapter = it
                if (dataList.size > 1) {
                    val index = dataList.size - 2
                    dataList.add(index, it)
                    notifyItemInserted(index)
                }
            }
        }
    }
}
