/*
 * Page item wrapping one ReadScoreData, with no behaviour beyond BaseItem.
 */
package app.fiction

import app.comment.ui.ReadScoreData

class BannerItem(val banner: ReadScoreData) : BaseItem()
