package app.parse

import java.util.Objects

class ErrorCallbackWrapper(private val callback: (PartnerDataCache.ErrorInfo) -> Unit) :
    (Any?) -> Unit {

    override fun invoke(errorInfo: Any?) {
        // Anything but an ErrorInfo, null included, throws ClassCastException before the callback
        // runs.
        errorInfo as PartnerDataCache.ErrorInfo
        // Reads every field of the error before forwarding it.
        errorInfo.getTag()
        errorInfo.getErrorCode()
        errorInfo.getMessage()
        // Objects.toString turns null into "null" instead of throwing.
        Objects.toString(errorInfo.getData())
        callback.invoke(errorInfo)
    }
}
