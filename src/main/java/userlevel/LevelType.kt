/*
 * Two level kinds, each with a numeric value and a short label.
 */
package userlevel

enum class LevelType(val value: Int, val desc: String) {
    NormalLevel(1, "LV"),
    SLV(2, "P")
}
