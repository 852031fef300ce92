package reader.imageprefetch

// Makes the prefetch loop end after its current round.
fun stopPrefetchCoroutine() {
    // Queued and loading URLs are kept; replaceImagesCoroutine clears this flag.
    ImagePrefetchController.stopped = true
}
