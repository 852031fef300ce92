/*
 * List item that wraps a banner model for the ad adapter.
 */
package ad.debug

class BannerAdItem(model: ReaderBannerModel) : BannerItemBase(model)
