package app.viewmodel2

import app.audio.effect.RecordStore
import app.audio4.AudioRepository
import app.common.CommonUtils
import com.google.ads.interactivemedia.v3.internal.x8_2

/**
 * A single factory, so every view model it builds shares one repository.
 */
object ViewModelFactoryHolder {

    val factory: ViewModelFactory

    init {
        val repository = CommonUtils.let { commonUtils ->
            x8_2()
                .let {
                    // The repository is constructed while holding the AudioRepository.Companion
                    // lock.
                    synchronized(AudioRepository.Companion) {
                        AudioRepository(commonUtils, it, null)
                    }
                }
        }
        factory = ViewModelFactory(
            repository = repository,
            service = RecordStore
        )
    }
}
