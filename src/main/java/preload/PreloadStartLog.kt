/*
 * Builds the debug message naming the URI of a fetch that is starting.
 */
package preload

class PreloadStartLog(
    val task: CartoonImagePrefectController.PreloadTask
) : () -> String {

    override fun invoke(): String {
        return "ImagePreloadStart ${task.uri}"
    }
}
