/*
 * List item that wraps a banner model for the feed adapter.
 */
package ad.debug

class BannerFeedItem(model: ReaderBannerModel) : BannerItemBase(model)
