/*
 * Handles the end of an upload. Loading is cleared in both cases; on success the returned URL goes
 * to editableText and key goes to urlLiveData, and on failure a short toast is shown. Because it
 * sets LiveData.value directly, onResult has to be called on the main thread.
 */
package app.contribution3

import android.widget.Toast
import app.download.DownloadManager2
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import com.toon.novel.ease.R

class UploadResultCallback(
    private val viewModel: ContributionEditViewModel,
    private val key: String?
) : DownloadManager2.EmptyCallback() {
    override fun onResult(result: DownloadManager2.Result) {
        if (result.success) {
            viewModel.loadingLiveData.value = false
            viewModel.editableText.value = result.url
            viewModel.urlLiveData.value = key
        } else {
            viewModel.loadingLiveData.value = false
            ToastCompat.makeTextWithRes(
                AppHelper.getContext(),
                R.string.aws,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
