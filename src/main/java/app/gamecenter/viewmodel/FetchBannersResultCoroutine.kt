package app.gamecenter.viewmodel

import model.BannerResponse.Data.BannerItem

/**
 * Publishes bannerList, including null, to banners observers.
 */
suspend fun GameCenterViewModel.fetchBanners2(bannerList: List<BannerItem>?) {
    mutableBanners.setValue(bannerList)
}
