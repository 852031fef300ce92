/*
 * Returns the activity window's decor view cast to ViewGroup; the cast throws if the decor view is
 * another view type.
 */
package app.reader.share

import android.view.ViewGroup
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class RootViewGetter(
    private val receiver: BaseReadActivity<*>
) : () -> ViewGroup {

    // 根布局
    override fun invoke(): ViewGroup {
        return receiver.window.decorView as ViewGroup
    }
}
