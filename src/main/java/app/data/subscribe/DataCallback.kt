package app.data.subscribe

/**
 * A subscriber of a PendingValue: told the value once it is loaded, or that loading gave none.
 */
interface DataCallback<T : Any> {
    fun onSuccess(data: T)

    fun onFailure()
}
