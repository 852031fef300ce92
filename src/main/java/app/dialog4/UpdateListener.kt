/*
 * Callback reporting an update's success together with its rid and code.
 */
package app.dialog4

interface UpdateListener {
    fun onUpdate(success: Boolean, rid: Int, code: Int)
}
