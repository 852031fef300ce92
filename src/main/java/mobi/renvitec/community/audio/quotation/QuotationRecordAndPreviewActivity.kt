package mobi.renvitec.community.audio.quotation

import androidx.fragment.app.Fragment
import app.audio.effect.RecordAndPreviewActivity
import app.quotation.ui.QuotationFragment
import app.quotation.ui.ValroDexPreviewFragment

/** Records the reading of a dialogue story, then previews it. */
class QuotationRecordAndPreviewActivity : RecordAndPreviewActivity() {
    override fun createRecordFragment(): Fragment = QuotationFragment()

    override fun createPreviewFragment(): Fragment = ValroDexPreviewFragment()
}
