package reader.imageprefetch

suspend fun replaceImagesCoroutine(urls: List<String>) {
    ImagePrefetchController.stopped = false
    // Only the queue is replaced; URLs already loading stay tracked until cached or failed.
    ImagePrefetchController.queuedUrls.clear()
    ImagePrefetchController.queuedUrls.addAll(urls)
    // Returns at once if a loop is already running; that loop picks up the new queue.
    ImagePrefetchController.loop()
}
