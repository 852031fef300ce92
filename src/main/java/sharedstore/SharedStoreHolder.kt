/*
 * Holds a timestamp that starts at 0 and a LayerStack that is created on first access and reused
 * after that.
 */
package sharedstore

import slideshow.layer.LayerStack

class SharedStoreHolder() {
    var timestamp: Long = 0
    val store: LayerStack by lazy {
        LayerStack()
    }
}
