/*
 * Creates the three audio view models from one shared repository and record store, and throws for
 * any other class.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.audio.effect.RecordStore
import app.audio4.AudioRepository
import audio.localmusic.viewmodel.LocalMusicViewModel
import audio.music.DelayDurationViewModel
import audio.music.MusicViewModel

class ViewModelFactory(
    val repository: AudioRepository,
    val service: RecordStore
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * isAssignableFrom also matches supertypes, so order matters; asking for plain ViewModel
     * returns a LocalMusicViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(LocalMusicViewModel::class.java) -> LocalMusicViewModel(repository) as T
            modelClass.isAssignableFrom(DelayDurationViewModel::class.java) -> DelayDurationViewModel(service) as T
            modelClass.isAssignableFrom(MusicViewModel::class.java) -> MusicViewModel(repository, service) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
        }
    }
}
