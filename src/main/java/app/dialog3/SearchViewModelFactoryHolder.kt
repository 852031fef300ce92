package app.dialog3

/**
 * Keeps one factory instance, created when the object is first accessed.
 */
object SearchViewModelFactoryHolder {
    val factory = SearchViewModelFactory()
}
