/*
 * Loads the points task list in two chained callbacks. fetchTasks suspends and asks PointsManager
 * for task configs. When those arrive, a JSON request to /api/points/tasks goes out through
 * ApiRequests.getJson. The response callback then resumes the same continuation with Success when
 * ApiRequests.isSuccessResponse accepts the data, and with Error otherwise. The continuation
 * passes unchanged from listener to callback.
 */
package points.callback

import app.diagnostics2.SafeResumeAction
import app.points2.TaskListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.module.points.PointsManager

class PointsTaskLoader {

    /**
     * The request for tasks starts only after PointsManager reports configs, so if that callback
     * never fires, this call stays suspended unless cancelled. The shown code registers no
     * cancellation handler.
     */
    suspend fun fetchTasks(): Result<TaskListResponse?> = suspendCancellableCoroutine { continuation ->
        PointsManager.getInstance().fetchTaskConfigs(TaskListListener(continuation))
    }

    private class TaskListListener(
        private val continuation: CancellableContinuation<Result<TaskListResponse?>>
    ) : PointsManager.TaskConfigCallback {

        /**
         * taskList is not used. The callback only triggers the tasks request and hands the
         * continuation on.
         */
        override fun onConfigsLoaded(taskList: List<*>?) {
            ApiRequests.getJson(
                "/api/points/tasks",
                null,
                TaskListResponseCallback(continuation),
                TaskListResponse::class.java
            )
        }
    }

    private class TaskListResponseCallback(
        private val continuation: CancellableContinuation<Result<TaskListResponse?>>
    ) : ApiRequests.ResponseListener<TaskListResponse> {

        /**
         * A null or unsuccessful response resumes with Error carrying the raw body. A non-null
         * response of another type throws (ClassCastException) before this runs.
         */
        override fun onResponse(response: TaskListResponse?, code: Int, headers: Map<String, List<String>>?) {
            val taskData = response
            
            when {
                // API call successful
                ApiRequests.isSuccessResponse(taskData) -> {
                    val successResult = Result.Success(taskData)
                    SafeExecutor.createRethrowRunner().execute(
                        "Continuation.safeResume",
                        SafeResumeAction(continuation, successResult)
                    )
                }

                // API call failed
                else -> {
                    // The message is fixed, so the HTTP code and headers are not carried into the
                    // Error.
                    val error = IOException("load points tasks data failed")
                    val errorResult = Result.Error(taskData, error)
                    SafeExecutor.createRethrowRunner().execute(
                        "Continuation.safeResume",
                        SafeResumeAction(continuation, errorResult)
                    )
                }
            }
        }
    }
}
