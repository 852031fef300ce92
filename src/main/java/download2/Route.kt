/*
 * Contract for a scored download route that rewrites URLs and takes timing samples.
 */
package download2

interface Route<T> : Scored {
    fun getKey(): T

    fun getAverageTime(): Long

    fun getConfig(): SampleConfig

    fun buildUrl(url: String): String

    fun recordData(data: RouteData)
}
