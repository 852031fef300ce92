/*
 * Plain holder pairing an optional title and listener with a mutable item list.
 */
package app.dispatch

import event.Listener

class DataModel {
    var title: String? = null
    var listener: Listener? = null
    var items: MutableList<Any>? = null
}
