package app.match

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.contribution3.MyContentsViewModel

open class KeywordViewModel(application: Application) : MyContentsViewModel(application) {

    /**
     * keywordLiveData starts as an empty string, while keyword starts null and is set separately.
     */
    @JvmField
    val keywordLiveData = MutableLiveData("")
    var keyword: String? = null

    /**
     * When the editing dialog closes: with save, the typed words and the chosen works become the
     * kept keyword and selection; without it, the edits are dropped and the kept values shown
     * again.
     */
    fun handleDismiss(save: Boolean) {
        if (save) {
            keyword = keywordLiveData.value
            selectedContents = contents.toMutableList()
        } else {
            keywordLiveData.value = keyword ?: ""
            contents = selectedContents.toMutableList()
            contentsLiveData.value = contents
        }
    }
}
