/*
 * Builds one ViewModelFactory on first access to this object, creating its AudioRepository while
 * holding the lock on AudioRepository.Companion.
 */
package app.viewmodel2

import app.audio.effect.RecordStore
import app.audio4.AudioRepository
import app.common.CommonUtils

object ViewModelFactoryHolder {

    val factory: ViewModelFactory

    init {
        val repository = CommonUtils.let { commonUtils ->
            synchronized(AudioRepository.Companion) {
                AudioRepository(commonUtils)
            }
        }
        factory = ViewModelFactory(
            repository = repository,
            service = RecordStore
        )
    }
}
