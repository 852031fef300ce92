package viewmodel.creation

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        // Copies the entries, so later puts here leave initialExtras unchanged.
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: Key<T>): T? {
        // The cast holds because put ties each stored value to its key's type.
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    /**
     * Associates the specified [key] with the specified [value] in this container.
     *
     * @param [key] Key for the value
     * @param [value] The value to be associated with the specified key
     */
    fun <T> put(key: Key<T>, value: T) {
        // An existing entry for the key is replaced.
        values[key] = value
    }
}
