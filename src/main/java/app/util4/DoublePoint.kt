package app.util4

// The first two coordinates are accepted but not stored.
class DoublePoint(
    originX: Double,
    originY: Double,
    @JvmField
    val x: Double,
    @JvmField
    val y: Double
)
