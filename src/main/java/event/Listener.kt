package event

/**
 * Receives a titled list of items (a DataModel's title and items, handed on by CallbackTask).
 */
interface Listener {
    fun onResult(title: String?, items: List<Any>?)
}
