/*
 * Builds a log line showing the new list in its toString form.
 */
package download4

class NewListMessage(val newList: List<String>) : () -> Any? {
  override fun invoke(): Any? =
      with(StringBuilder()) {
        append("newList is ")
        append(newList)
        toString()
      }
}
