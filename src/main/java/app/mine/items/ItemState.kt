/*
 * Display state of a picker item: plain, loading, or selected.
 */
package app.mine.items

enum class ItemState {
    /**
     * 普通状态
     */
    Normal,

    /**
     * 加载中
     */
    Loading,

    /**
     * 已选中
     */
    Selected
}
