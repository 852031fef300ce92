package app.dispatch

import event.Listener
import app.sqlite.SupportStatement

/**
 * Every field starts null; items holds mixed types that readers must check.
 */
class DataModel : SupportStatement {
    var title: String? = null
    var listener: Listener? = null
    var items: MutableList<Any>? = null
}
