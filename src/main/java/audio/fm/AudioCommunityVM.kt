/*
 * Supplies the playback view model with the shared reader template, or a fresh
 * AudioCommunityTemplate when none is set.
 */
package audio.fm

import android.app.Application
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import app.reader.ReaderTextUtils
import app.audio.effect.AudioPlaybackViewModel

class AudioCommunityVM(application: Application) : AudioPlaybackViewModel(application) {

    override val template: AudioCommunityTemplate
        get() {
        return ReaderTextUtils.template ?: AudioCommunityTemplate()
    }
}
