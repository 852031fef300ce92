/*
 * Numbers the share scenes 1 to 3 as request parameters; lookups by ordinal start at 0.
 */
package share4

enum class ShareScene(val requestParam:Int) {
    DetailPage(1),
    ReadPage(2),
    ScreenShot(3)
}
