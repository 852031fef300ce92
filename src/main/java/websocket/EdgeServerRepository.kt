/*
 * Fetches the websocket node list as a suspend call by turning the API listener callback into a
 * Result. A successful reply with a non-empty node list updates needReport and the live
 * special-line flag. If the server reports no live special line, specialLine is switched off so
 * later requests stop asking for one. Any other reply clears needReport and resumes with an empty
 * ServerListModel and the response code.
 */
package websocket

import app.model.Result
import model.ServerListModel
import app.util2.ApiRequests
import app.util2.SafeExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

class EdgeServerRepository private constructor() {

    var needReport = false
    private var hasLiveSpecialLine = false
    var specialLine = AtomicBoolean(false)

    suspend fun fetchNodes(): Result<ServerListModel> = suspendCancellableCoroutine { cont ->
        ApiRequests.getJson(
            "/api/v2/websocket/nodes/list", HashMap<String, String>().apply {
                // special_line=1 is sent only while the flag is set.
                if (specialLine.get()) {
                    put("special_line", "1")
                }
            }, object : ApiRequests.ResponseListener<ServerListModel> {
                override fun onResponse(
                    response: ServerListModel?,
                    code: Int,
                    headers: Map<String, List<String>>?
                ) {
                    if (response != null && ApiRequests.isSuccessResponse(response) && !response.data.isNullOrEmpty()) {
                        needReport = response.needReport
                        hasLiveSpecialLine = response.hasLiveSpecialLine
                        // Once switched off here, the flag stays off unless other code sets it
                        // again.
                        if (!hasLiveSpecialLine) {
                            specialLine.set(false)
                        }
                        SafeExecutor.runSafelyForResult("EdgeServerRepository") {
                            cont.resumeWith(kotlin.Result.success(Result.Success(response)))
                        }
                    } else {
                        this@EdgeServerRepository.needReport = false
                        SafeExecutor.runSafelyForResult("EdgeServerRepository") {
                            cont.resumeWith(kotlin.Result.success(Result.Failed(ServerListModel(), code)))
                        }
                    }
                }
            }, ServerListModel::class.java
        )
    }

    companion object {

        val INSTANCE_HOLDER: EdgeServerRepository? = null

        private val instanceLazy = lazy { EdgeServerRepository() }
        /**
         * Creates one shared instance on first use, and lazy's default mode synchronizes that
         * first creation.
         */
        fun getInstance() = instanceLazy.value

    }

}
