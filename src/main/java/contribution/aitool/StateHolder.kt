/*
 * Mutable holder for a pending flag, false by default, and nullable text.
 */
package contribution.aitool

class StateHolder {
    var pending: Boolean = false
    var text: String? = null
}
