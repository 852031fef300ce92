/*
 * Base list item that holds the banner model both adapters bind.
 */
package ad.debug

open class BannerItemBase(val model: ReaderBannerModel)
