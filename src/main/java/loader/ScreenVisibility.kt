/*
 * Page visibility: updateVisibility maps VISIABLE and INVISIABLE to priorities and throws on IDLE.
 */
package loader

enum class ScreenVisibility {
    VISIABLE,
    INVISIABLE,
    IDLE
}
