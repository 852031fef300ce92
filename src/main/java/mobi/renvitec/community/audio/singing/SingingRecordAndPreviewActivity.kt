package mobi.renvitec.community.audio.singing

import androidx.fragment.app.Fragment
import app.audio.effect.RecordAndPreviewActivity
import audio.community.SingFragment
import audio.community.SingLrcFragment

/** Records singing over the lyrics, then previews it with its visual effects. */
class SingingRecordAndPreviewActivity : RecordAndPreviewActivity() {
    override fun createRecordFragment(): Fragment = SingLrcFragment()

    override fun createPreviewFragment(): Fragment = SingFragment()
}
