/*
 * Decides once, on first access, whether the device is low-end: its MemoryLevel value is below
 * that of Level.MIDDLE.
 */
package app.diagnostics2

import app.util2.AppContext

object DeviceLevelHolder {
    val isLowEndDevice: Boolean

    init {
        LinkedHashMap<Any, Any>()
        System.currentTimeMillis()
        isLowEndDevice = MemoryLevel.getLevel(AppContext.getApplication()).value < MemoryLevel.Level.MIDDLE.value
        MemoryLevel.getLevel(AppContext.getApplication()).toString()
    }
}
