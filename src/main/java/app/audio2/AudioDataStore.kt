/*
 * Stores three JSON strings of audio settings in the private "audio" preferences. Each key is
 * prefixed with customId, so each id keeps its own settings. The voice and accompaniment defaults
 * are serialized from an AudioData with the same 16 kHz, 16-bit PCM stereo format and a 0.5
 * threshold. The caption entry has no default.
 */
package app.audio2

import android.content.Context
import android.media.AudioFormat
import app.util2.AppHelper
import app.util2.sharedPreferenceDelegate
import com.alibaba.fastjson.JSON
import mobi.renvitec.module.base.models.AudioData

class AudioDataStore(customId: Long) {
    private val voiceDataShared =
        AppHelper.getApplication().getSharedPreferences("audio", Context.MODE_PRIVATE)

    /**
     * For example, customId 42 gives the key "42_voice". Its default volume is 1.0, against 0.3
     * for the accompaniment.
     */
    var voiceDataJSONString by voiceDataShared.sharedPreferenceDelegate("${customId}_voice",//配音
        JSON.toJSONString(AudioData().apply {
            sampleRateInHz = 16000
            audioFormat = AudioFormat.ENCODING_PCM_16BIT
            channelConfig = AudioFormat.CHANNEL_IN_STEREO
            defaultVolume = 1.0f
            volumeThreshold = 0.5f
        })
    )
    var accompanimentDataJSONString by voiceDataShared.sharedPreferenceDelegate(//伴奏
        "${customId}_accompaniment", JSON.toJSONString(AudioData().apply {
            sampleRateInHz = 16000
            audioFormat = AudioFormat.ENCODING_PCM_16BIT
            channelConfig = AudioFormat.CHANNEL_IN_STEREO
            defaultVolume = 0.3f
            volumeThreshold = 0.5f
        })
    )
    var captionAudioDataJSONString by voiceDataShared.sharedPreferenceDelegate(//字幕
        "${customId}_caption", null
    )

}
