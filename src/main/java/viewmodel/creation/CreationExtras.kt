package viewmodel.creation

/**
 * A simple container for data accessed by [ViewModelProvider.Factory.create]. Use it to pass
 * additional information your factory might need while creating a new object.
 */
sealed class CreationExtras {
    /**
     * Backing store for subclasses. MutableCreationExtras copies it from its initial extras; Empty
     * never reads or writes it.
     */
    internal val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for the element of [CreationExtras]
     *
     * Keys are used in conjunction with [CreationExtras] to retrieve elements from it in a
     * type-safe way.
     */
    interface Key<T>

    /**
     * Returns a value assigned to the given key or `null`
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Empty extras that has no elements in it
     */
    object Empty : CreationExtras() {
        // Always null, whatever the key.
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
