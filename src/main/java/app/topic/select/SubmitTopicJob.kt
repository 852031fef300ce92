/*
 * Posts a topic name to the submit endpoint on the IO dispatcher and sets the view model's
 * refreshing flag only when a response comes back.
 */
package app.topic.select

import app.callbacks3.BaseResponse
import app.gamecenter.continuation.BaseResponseCallback
import app.util2.ApiRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class SubmitTopicJob(private val viewModel: SelectTopicViewModel,
                     private val topicName:String?) {
     suspend fun run() {
        var result: BaseResponse?  = withContext(Dispatchers.IO) {
            SubmitTopicRequest(viewModel, topicName).run()
        }
         // A null response sets refreshing to false.
         viewModel.refreshing.value = result != null
     }

    class SubmitTopicRequest(private val viewModel: SelectTopicViewModel,
                             private val topicName: String?
    ) {
         suspend fun run(): BaseResponse? {
             checkNotNull(viewModel.repository.apiService)
             // The coroutine stays suspended until the callback built on this continuation resumes
             // it, which turns the callback-style request into a return value.
             val data = suspendCoroutine<BaseResponse?> { emitter ->
                 ApiRequests.postWithParams(
                     "/api/post/submitTopic",
                     null,
                     hashMapOf("topic_name" to topicName),
                     BaseResponseCallback(emitter),
                     BaseResponse::class.java
                 )
             }
             return data
         }
     }

}
