/*
 * Three scroll states: moving up, moving down, or not scrolling.
 */
package loader

// 定义滚动方向
enum class ScrollDirection {
    UP,
    DOWN,
    IDLE
}
