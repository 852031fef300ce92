/*
 * RecordFragment variant that differs only by returning layout R.layout.t9.
 */
package recording

import com.toon.novel.ease.R

class AudioRecordFragment : RecordFragment() {

    override fun getLayoutId(): Int {
        return R.layout.t9
    }
}
