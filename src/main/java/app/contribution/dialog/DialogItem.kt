/*
 * Mutable description of one dialog endpoint: url, type, query params, order and an enabled flag.
 */
package app.contribution.dialog

class DialogItem(var url: String?, val type: String) {
    var order = 0
    var params: Map<String, String>? = null
    var enabled = true
}
