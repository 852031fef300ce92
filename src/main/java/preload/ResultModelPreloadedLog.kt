package preload

/**
 * Builds a debug message holding the number of URLs handed over.
 */
class ResultModelPreloadedLog(val list: List<String>) : () -> String {

    override operator fun invoke(): String {
        return "onResultModelPreloaded(${list.size})"
    }
}
