package ui.utils

import android.view.View

object ViewUtils {
    /**
     * Sets the click listener on the view; a missing view (null lookup) is skipped.
     */
    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener) {
        view?.setOnClickListener(listener)
    }
}
