/*
 * FrameLayout whose binding getter always returns null, holding an optional no-argument click
 * callback.
 */
package mobi.renvitec.module.dalmeria.view

import android.widget.FrameLayout
import mobi.renvitec.module.dalmeria.databinding.LayoutFictionReadGuideBinding

class FictionReadGuideView protected constructor() : FrameLayout(null) {

    val binding: LayoutFictionReadGuideBinding?
        get() = null

    var clickCallback: (() -> Unit)? = null
}
