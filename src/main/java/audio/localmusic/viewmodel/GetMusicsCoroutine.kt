/*
 * Loads the music list from the view model's repository using the application context.
 */
package audio.localmusic.viewmodel

import app.util2.AppContext

internal suspend fun LocalMusicViewModel.getMusicsCoroutine() =
    repository.getMusics(AppContext.getContext())
