/*
 * Base class for share-sheet entries. Each entry pairs its payload with an icon resource and a
 * title resource, and performs its own share on a Context.
 */
package share2

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

abstract class ShareAction<T>(val data: T, @DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    abstract fun share(context: Context)

    /** Told which share action the user picked. */
    interface ShareActionListener {
        fun onAction(action: ShareAction<*>)
    }
}
