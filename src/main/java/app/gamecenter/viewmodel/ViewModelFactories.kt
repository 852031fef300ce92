/*
 * On first access of the object, builds the ViewModelFactory wired to the shared
 * GameCenterRepository. If no repository exists yet, it creates one from a RecentGameFetcher and a
 * GameCenterRemoteDataSource.
 */
package app.gamecenter.viewmodel

import app.gamecenter.RecentGameFetcher
import continuation4.GameCenterRemoteDataSource
import gamecenter.GameCenterRepository

object ViewModelFactories {

    val factory: ViewModelFactory

    init {
        val fetcher = RecentGameFetcher()
        val remoteDataSource = GameCenterRemoteDataSource()
        // Shared repository instance, created once under double-checked locking
        val repo = GameCenterRepository.instance ?: synchronized(GameCenterRepository) {
            GameCenterRepository.instance ?: GameCenterRepository(fetcher, remoteDataSource).also {
                GameCenterRepository.instance = it
            }
        }
        // Every ViewModel made by this factory receives this same repository instance.
        factory = ViewModelFactory(repo)
    }
}
