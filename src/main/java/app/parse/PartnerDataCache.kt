/*
 * Groups the error and result-callback types used by the parse callbacks, plus a string-keyed map
 * of request factories. Callers fill in a ResultCallbacks, then the parse or error wrappers invoke
 * whichever handler applies.
 */
package app.parse

object PartnerDataCache {
    private const val TAG = "ThirdPartData"

    // 接口回调
    val pendingRequests = HashMap<String, (HashMap<String, String>) -> ResultCallbacks<String>>()


    interface ErrorInfo {
        fun getTag(): String
        fun getErrorCode(): Int
        fun getMessage(): String
        fun getData(): Any?
    }

    class ParseErrorInfo(
        private val data: String,
        private val errorCode: Int = 0,
        private val tag: String? = null,
        private val message: Any? = null
    ) : ErrorInfo {

        override fun getTag(): String {
            // A null tag falls back to the shared TAG constant.
            return tag ?: TAG
        }

        override fun getErrorCode(): Int {
            return errorCode
        }

        override fun getMessage(): String {
            return data
        }

        override fun getData(): Any? {
            return message
        }
    }


    class ResultCallbacks<T> {
        /**
         * Both handlers start null and are invoked with ?., so an unset handler silently drops its
         * result.
         */
        var onSuccess: ((T) -> Unit)? = null

        var onError: ((ErrorInfo) -> Unit)? = null

    }

}
