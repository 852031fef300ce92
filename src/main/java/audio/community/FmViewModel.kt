/*
 * Supplies the template from ReaderTextUtils.singTemplate, falling back to a default-constructed
 * AudioCommunityTemplate so it is never null.
 */
package audio.community

import app.reader.ReaderTextUtils
import android.app.Application
import app.audio.effect.AudioPlaybackViewModel
import mobi.renvitec.community.audio.template.AudioCommunityTemplate

class FmViewModel(application: Application) : AudioPlaybackViewModel(application) {

    override val template: AudioCommunityTemplate
        get() {
        return ReaderTextUtils.singTemplate ?: AudioCommunityTemplate()
    }
}
