/*
 * Builds the log text "skipStream(n)" for the given skip count.
 */
package download4

class SkipStreamMessage(val skip: Long) : () -> Any? {
  override fun invoke(): Any? =
      with(StringBuilder()) {
        append("skipStream(")
        append(skip)
        append(')')
        toString()
      }
}
