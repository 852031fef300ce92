/*
 * Shares sound-effect state between callbacks and observers: SoundEffectCallback fills
 * soundEffectItems or result, and FieldMapListener fills payloads with progress results keyed by
 * string.
 */
package app.audio3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.callbacks3.BaseResponse
import download4.ProgressResult

import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity

class SoundEffectViewModel : ViewModel() {
    val soundEffectItems = MutableLiveData<List<AudioSoundEffectEntity.Data>>()
    val result = MutableLiveData<BaseResponse>()

    val payloads = MutableLiveData<Map<String, ProgressResult<String>>>()
}
