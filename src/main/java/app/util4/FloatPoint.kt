package app.util4

// The third coordinate is accepted but not stored.
class FloatPoint(
    @JvmField
    val x: Float,
    @JvmField
    val y: Float,
    z: Float
)
