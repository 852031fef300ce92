/*
 * Immutable width and height pair for ad sizes, compared by value. A width of -2 or -1 marks an
 * adaptive or a full-width size, and the companion holds the preset sizes.
 */
package ads3

class ToonAdSize(val width: Int, val height: Int) {
    fun isAdaptiveWidth(): Boolean {
        return width == AD_WIDTH_ADAPTIVE
    }

    fun isFullWidth(): Boolean {
        return width == AD_WIDTH_FULL_WIDTH
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToonAdSize) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * For example, BANNER gives 31 * 320 + 50 = 9970.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "ToonAdSize(width=$width, height=$height)"
    }


    companion object {
        private const val AD_WIDTH_ADAPTIVE = -2
        private const val AD_WIDTH_FULL_WIDTH = -1

        val MEDIUM_RECTANGLE = ToonAdSize(300, 250)
        val BANNER = ToonAdSize(320, 50)
        /**
         * Its width of 0 matches neither marker, so isAdaptiveWidth and isFullWidth both return
         * false.
         */
        val FLUID = ToonAdSize(0, 250)

    }
}
