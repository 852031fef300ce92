/*
 * Turns a sound-effect API reply into SoundEffectViewModel updates from onResponse: a success
 * publishes the item list, and anything else publishes the entity as the result.
 */
package app.audio3

import app.util2.ApiRequests

import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity

class SoundEffectCallback(private val viewModel: SoundEffectViewModel) :
    ApiRequests.ResponseHandler<AudioSoundEffectEntity>() {
    override fun onSuccess(
        result: AudioSoundEffectEntity,
        statusCode: Int,
        headers: Map<String, List<String>>?,
    ) {
    }

    override fun onResponse(
        entity: AudioSoundEffectEntity?,
        statusCode: Int,
        headers: Map<String, List<String>>?,
    ) {

        if (ApiRequests.isSuccessResponse(entity)) {
            // A success with a null entity or a null item list updates neither LiveData.
            entity ?: return

            val soundEffectItems = entity.soundEffectItems ?: return

            viewModel.soundEffectItems.setValue(soundEffectItems)
        } else {
            viewModel.result.setValue(entity)
        }
    }
}
