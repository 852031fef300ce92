package mobi.renvitec.community.audio.fm

import androidx.fragment.app.Fragment
import app.audio.effect.RecordAndPreviewActivity
import audio.community.FmFragment
import audio.fm.FmRecordFragment

/** Records a radio (FM) reading, then previews it with its visual effects. */
class FmRecordAndPreviewActivity : RecordAndPreviewActivity() {
    override fun createRecordFragment(): Fragment = FmRecordFragment()

    override fun createPreviewFragment(): Fragment = FmFragment()
}
