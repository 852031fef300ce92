/*
 * Base for position loaders: subclasses must handle events, may override onEvent, and keep a last
 * show time.
 */
package pelvavex

import ads3.AdPosition
import ads3.AdPositionInfo

abstract class AdBaseLoader() : AdPositionInfo {
    val simpleName = this::class.java.simpleName
    open fun onEvent(event: AdPosition) {}
    abstract fun handleEvent(event: AdPosition): Boolean
    var lastShowTime: Long = 0
}
