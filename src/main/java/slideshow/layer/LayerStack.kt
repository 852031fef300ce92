/*
 * Keeps an ordered list of layers, plus first and last references that callers set. getLayer
 * returns null for indices past the end.
 */
package slideshow.layer

// 图层叠加
class LayerStack {
    val layers by lazy { ArrayList<FilterLayer>() }

    fun getLayer(index: Int): FilterLayer? {
        return if (layers.size > index)
            layers[index]
        else
            null
    }

    var firstLayer: FilterLayer? = null
    var lastLayer: FilterLayer? = null
}
