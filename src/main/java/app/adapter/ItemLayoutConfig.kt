/*
 * Settings for a full-width row: its height, its background colour, and whether the height is
 * converted through DeviceInfo2 before use.
 */
package app.adapter

open class ItemLayoutConfig(
    val height: Int,
    val backgroundColor: Int = 0,
    val scaleHeight: Boolean = true,
)
