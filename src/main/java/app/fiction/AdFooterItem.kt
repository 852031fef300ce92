/*
 * Footer variant of AdBaseItem that adds nothing beyond the inherited banner model.
 */
package app.fiction

import ad.debug.ReaderBannerModel

class AdFooterItem(adItem: ReaderBannerModel) : AdBaseItem(adItem)
