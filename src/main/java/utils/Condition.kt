package utils

/** The outcome of a check: [True] carries the value it produced, [False] carries nothing. */
sealed class Condition<out T> {
    data class True<out T>(val value: T) : Condition<T>()

    object False : Condition<Nothing>()
}
