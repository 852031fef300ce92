/*
 * Keeps an in-memory list of action strings, each prefixed with the current minutes and seconds as
 * mm:ss.
 */
package recycler.types

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class ActionLog {
    /**
     * Entries are only ever appended here, never trimmed.
     */
    val entries = mutableListOf<String>()
    fun log(action:String){
        val date= Date()
        val formatter = SimpleDateFormat("mm:ss")
        val fmt2 = DateFormat.getDateTimeInstance()
        val msg=formatter.format(date)+" "+action
        ActionMessage(msg)
        entries.add(msg)

    }

    class ActionMessage(private val msg:String):(() -> String) by {msg}
}
