/*
 * Page item whose height is DeviceInfo2.getCachedInt applied to the given height.
 */
package app.fiction

import app.util2.DeviceInfo2

class PageItem(height: Int) : BaseItem() {
    init {
        visibleHeight = DeviceInfo2.getCachedInt(height)
    }
}
