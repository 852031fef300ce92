/*
 * Pairs an optional banner model with comment data for one row.
 */
package app.cartoon.viewbinder

import ad.debug.ReaderBannerModel

data class BannerAdAndCommentModel(
     val bannerModel: ReaderBannerModel?,
     val commentModel: CommentBinderModel
)
