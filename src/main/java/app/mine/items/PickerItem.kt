/*
 * Describes one picker entry: a picture Uri (Uri.EMPTY means it shows background and icon
 * resources), a label, a count badge and a mutable state. equals compares every field except tag,
 * including state, while hashCode leaves out both state and tag, so items that differ only in
 * state share a hash.
 */
package app.mine.items

import android.net.Uri

data class PickerItem(
    val pic: Uri,
    val name: String,
    val picNum: Int = 0,
    val bgRes: Int = 0,
    val iconRes: Int = 0,
    val tag: String? = null,
) {
    /**
     * 当前项的状态
     */
    var state = ItemState.Normal

    // 比较时包含状态，不包含 tag
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is PickerItem) {
            return false
        }
        return pic == other.pic && name == other.name && picNum == other.picNum &&
                bgRes == other.bgRes && iconRes == other.iconRes && state == other.state
    }

    override fun hashCode(): Int {
        var result = pic.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + picNum
        result = 31 * result + bgRes
        result = 31 * result + iconRes
        return result
    }
}
