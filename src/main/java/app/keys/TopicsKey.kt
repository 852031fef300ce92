package app.keys

/**
 * A named key, typed by the value it stands for, under which render properties are stored.
 */
class TopicsKey<T>(val name: String) {
    override fun toString(): String = "TopicsKey($name)"
}
