/*
 * Replaces whatever is in container aig with a new fragment chosen by the swipe mode, horizontal
 * or content, when the object is called as a function.
 */
package mobi.renvitec.module.dalmeria

import com.toon.novel.ease.R
import app.fiction.content.FictionContentFragment
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment
import app.swipemode.SwipeModeSyncHelper

/**
 * 根据屏幕翻页，替换到不同的Fragment
 */
class ReaderFragmentSetup(private val activity: FictionReadActivity) : () -> Unit {
    override fun invoke() {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            // The flag is read on every call, so calling this again after the mode changes swaps
            // the fragment. Each call builds a fresh fragment instance.
            if (SwipeModeSyncHelper.isLocalHorizontal) {
                replace(R.id.aig, NovelHorizontalFragment())
            } else {
                replace(R.id.aig, FictionContentFragment())
            }
        }.commit()
    }
}
