package app.audio3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.h0_2

import app.callbacks3.BaseResponse
import download4.ProgressResult

import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity

/**
 * Items and failure responses are published separately, and payloads holds progress results by
 * key.
 */
class SoundEffectViewModel : ViewModel() {
    val soundEffectItems = h0_2<List<AudioSoundEffectEntity.Data>>()
    val result = h0_2<BaseResponse>()

    val payloads = h0_2<Map<String, ProgressResult<String>>>()
}
