package share.listener

/**
 * Told what happens in a share sheet: id names the channel or action picked ("clipboard",
 * "post_status", "block", ...). onAction carries the result of the picked item.
 */
interface ShareListener {
    fun onStart(id: String?)

    fun onCancel(id: String?)

    fun onError(id: String?, message: String?)

    fun onAction(id: String?, result: Any?)
}
