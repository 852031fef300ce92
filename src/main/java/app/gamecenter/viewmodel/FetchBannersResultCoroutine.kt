package app.gamecenter.viewmodel

import model.BannerResponse.BannerData.Banner2

/**
 * Publishes the given banner list, null included, through setValue, which LiveData requires on the
 * main thread.
 */
suspend fun GameCenterViewModel.fetchBanners2(bannerList: List<Banner2>?) {
    mutableBanners.setValue(bannerList)
}
