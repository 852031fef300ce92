/*
 * Enables the upload confirm button only while the selected audio string has text; a null or empty
 * value disables it.
 */
package app.contribution.role

import app.comments.adapter.AudioListAdapter
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity

class ConfirmButtonUpdater(val owner: BeldaVikLocalAudioActivity) :
    AudioListAdapter.OnAudioSelectListener {
    override fun onAudioSelected(s: String?) {
        if (s.isNullOrEmpty()) {
            owner.confirmUploadButton.isEnabled = false
        } else {
            owner.confirmUploadButton.isEnabled = true
        }
    }
}
