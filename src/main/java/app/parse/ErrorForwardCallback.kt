/*
 * Forwards an untyped error argument to the onError handler of a ResultCallbacks, when one is set,
 * after casting it to ErrorInfo.
 */
package app.parse

class ErrorForwardCallback(private val result: PartnerDataCache.ResultCallbacks<Any>) :
    (Any?) -> Unit {
    override fun invoke(errorInfo: Any?) {
        val onError = result.onError
        errorInfo as PartnerDataCache.ErrorInfo
        onError?.invoke(errorInfo)
    }

}
