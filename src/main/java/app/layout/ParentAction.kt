package app.layout

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Enlarges a view's touch area by these margins, in pixels, through a TouchDelegate set on its
 * parent. Run once the parent has laid the view out (see View.postToParent), since it reads the
 * view's hit rect.
 */
open class ParentAction {
    @JvmField
    var left: Int = 0

    @JvmField
    var top: Int = 0

    @JvmField
    var right: Int = 0

    @JvmField
    var bottom: Int = 0

    /**
     * The parent holds one TouchDelegate, so this replaces any delegate set before.
     */
    fun run(view: View, parent: View) {
        val rect = Rect()
        view.getHitRect(rect)
        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom
        parent.touchDelegate = TouchDelegate(rect, view)
    }
}
