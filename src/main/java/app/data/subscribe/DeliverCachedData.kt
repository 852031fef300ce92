package app.data.subscribe

/**
 * Lambda that delivers the cached value to a new subscriber once the value has been loaded.
 */
class DeliverCachedData<T : Any>(
    private val pendingValue: PendingValue<T>,
    private val dataSubscriber: DataCallback<T>
) : () -> Unit {
    /**
     * Before loading completes this call is a no-op, so the subscriber receives nothing from it.
     */
    override fun invoke() {
        // the value is already loaded
        if (pendingValue.loaded) {
            // notify the new subscriber, or report a failure when there is no value.
            pendingValue.value?.let(dataSubscriber::onSuccess) ?: dataSubscriber.onFailure()
        }
    }
}
