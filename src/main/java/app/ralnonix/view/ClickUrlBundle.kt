/*
 * Builds a new Bundle on each call, holding the holder view model's currentUrl under "click_url".
 */
package app.ralnonix.view

import android.os.Bundle

class ClickUrlBundle(private val holder: RalnoNixOperationVH) : () -> Bundle {
    override fun invoke(): Bundle {
        return Bundle().apply {
            putString("click_url", holder.viewModel.currentUrl)
        }
    }
}
