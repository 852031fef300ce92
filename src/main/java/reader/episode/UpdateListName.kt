/*
 * Supplies the fixed log message "updateList" as an invocable function.
 */
package reader.episode

object UpdateListName : Function0<String> {

    override fun invoke() = "updateList"

}
