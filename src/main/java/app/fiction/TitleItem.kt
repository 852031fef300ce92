/*
 * Page item wrapping one BannerAdAndCommentModel, with no behaviour of its own.
 */
package app.fiction

import app.cartoon.viewbinder.BannerAdAndCommentModel

class TitleItem(val titleItem: BannerAdAndCommentModel) : BaseItem()
