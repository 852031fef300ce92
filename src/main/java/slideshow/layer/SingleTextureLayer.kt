/*
 * Draws each period that contains the timestamp directly into the bound framebuffer, passing
 * texture 0 and using no intermediate textures. Size changes go to the filters, then to the parent
 * layer.
 */
package slideshow.layer

open class SingleTextureLayer(startTime: Long, layerType: String = "SingleTextureLayer") : FilterLayer() {
    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        periods.forEach { info ->
            info.filter?.onFilterSizeChanged(width, height)
        }
        parent?.onSizeChanged(width, height)
    }

    override fun onTimeChanged(time: Int) {
        super.onTimeChanged(time)
    }

    override fun render(timestamp: Long?, time: Int): Int {
        super.render(timestamp, time)
        periods.forEach { info ->
            if (info.contain(timestamp)) {
                // A null timestamp is drawn at time 0.
                info.draw(timestamp ?: 0L, 0)
            }
        }
        return 0
    }
}
