package util

/** A value that may be absent: [Some] holds one, [None] holds none. */
sealed class Option<out T> {
    data class Some<out T>(val value: T) : Option<T>()

    object None : Option<Nothing>()
}
