/*
 * Exposes banners, recent games and tags as read-only LiveData, backed by mutable fields that the
 * result extensions write with setValue. cacheGameAndRefresh caches a game and reloads recent
 * games only when caching succeeds.
 */
package app.gamecenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.coroutine.launchUi
import gamecenter.GameCenterRepository
import model.AwardResponse.AwardItem
import model.BannerResponse.BannerData.Banner2
import model.TagResponse.TagItem

class GameCenterViewModel(
    val repository: GameCenterRepository
) : BaseViewModel() {

    // Banner 列表
    val mutableBanners = MutableLiveData<List<Banner2>>()
    val banners: LiveData<List<Banner2>> = mutableBanners

    // 最近游戏列表
    val mutableRecentGames = MutableLiveData<List<AwardItem>>()
    val recentGames: LiveData<List<AwardItem>> = mutableRecentGames

    val mutableTags = MutableLiveData<List<TagItem>>()
    val tags: LiveData<List<TagItem>> = mutableTags

    /**
     * If caching fails, the request yields null, and the null check in onSuccess leaves the
     * current recent-games list untouched.
     */
    fun cacheGameAndRefresh(gameId: Int) {
        launchUi(
            request = {
                val cached = repository.cacheGame(gameId)
                if (cached) {
                    repository.fetchRecentGames()
                } else null
            },
            onSuccess = { recentGames ->
                if (recentGames != null) mutableRecentGames.setValue(recentGames)
            }
        )
    }
}
