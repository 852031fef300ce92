package app.match

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.contribution3.MyContentsViewModel

open class KeywordViewModel(application: Application) : MyContentsViewModel(application) {

    /**
     * keywordLiveData starts as an empty string, while keyword starts null and is set separately.
     */
    val keywordLiveData = MutableLiveData("")
    var keyword: String? = null
}
