/*
 * Passes the snapshot state's f value to h's offer method.
 */
package app.paging

internal suspend fun <Key : Any, Value : Any> consumePrependGenerationId(x: PageFetcherSnapshotState<Key, Value>) {
    x.h.offer(x.f)
}
