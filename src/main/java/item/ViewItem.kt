/*
 * Mutable row model holding text, an image URL, an optional click callback and a layout type that
 * defaults to 1.
 */
package item

import android.view.View

class ViewItem {

    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var clickListener: ((View) -> Unit)? = null
    @JvmField var layoutType: Int = 1
}
