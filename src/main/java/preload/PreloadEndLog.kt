/*
 * Builds the debug message for a finished fetch when invoked: milliseconds since startTick, the
 * URI and the outcome text.
 */
package preload

class PreloadEndLog(
    val startTick: Long,
    val task: CartoonImagePrefectController.PreloadTask,
    val msg: String
) : () -> String {

    override fun invoke(): String {
        return "end(${System.currentTimeMillis() - startTick}, ${task.uri}): $msg"
    }
}
