/*
 * Keeps the observable state of a comment and score screen: the comment response, a score status
 * and an update result status, where each status is 0 initially, 1 on success and -1 on failure.
 */
package comment.score

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.fiction.model.RalriRiaResponse

class RalriRiaViewModel(app: Application) : AndroidViewModel(app) {

    val tag = "RalriRiaViewModel"

    val commentData = MutableLiveData<RalriRiaResponse?>()
    /**
     * 0 (初始状态，默认值)
     * 1 (已评)
     * -1 (评论失败)
     */
    val scoreStatus = MutableLiveData<Int>(0)
    /**
     * 0 (初始状态，默认值)
     * 1 (已评)
     * -1 (评论失败)
     */
    val resultStatus = MutableLiveData<Int>(0)
}
